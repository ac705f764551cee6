/*
 * Builds a flat lookup table from Chinese place names to nine-digit code strings. The source
 * groups the entries by province or region, but that grouping exists only in the source; the map
 * itself is a single HashMap. A caller invokes buildCityCodes on an instance and gets back a newly
 * allocated map it can query with get, change or discard. No state is kept between calls. Lookups
 * are exact string matches, so a name spelled differently from every key here yields null.
 */
package com.eldero.weather;

import java.util.HashMap;

/**
 * The class has no fields, so one instance can be reused for any number of calls and each call's
 * map stands on its own.
 */
public class CityCodes {

    /**
     * Every put writes a literal pair into a local map, and that map is returned as is, so the
     * caller owns the result outright. Building it costs one allocation and a fixed run of puts on
     * each call, so a caller that looks up often should keep the returned map rather than rebuild
     * it.
     */
    public HashMap<String, String> buildCityCodes() {
        // The map starts at the default capacity and rehashes as the entries are added. HashMap
        // keeps no insertion order, so iterating the result does not follow the province grouping
        // seen in this method.
        HashMap<String, String> cityCodes = new HashMap<String, String>();
        
            //直辖市
        cityCodes.put("北京", "101010100");
        // Keys are bare names without an administrative suffix, so get("上海") finds an entry while
        // a longer form of the same name returns null.
        cityCodes.put("上海", "101020100");
        cityCodes.put("天津", "101030100");
        cityCodes.put("重庆", "101040100");
        
        //特别行政区
        cityCodes.put("香港", "101320101");
        // The order of puts only matters when a key repeats: HashMap.put replaces the earlier
        // value, so the later line would win silently. Adding a name that already exists elsewhere
        // in this list therefore changes that earlier lookup too.
        cityCodes.put("澳门", "101330101");
        
        // 黑龙江
        cityCodes.put("哈尔滨", "101050101");
        // Values are kept as strings rather than numbers, so every character, including any
        // leading or trailing zeros, reaches the caller exactly as written.
        cityCodes.put("齐齐哈尔", "101050201");
        cityCodes.put("牡丹江", "101050301");
        cityCodes.put("大庆", "101050901");
        cityCodes.put("伊春", "101050801");
        cityCodes.put("双鸭山", "101051301");
        cityCodes.put("鹤岗", "101051201");
        cityCodes.put("鸡西", "101051101");
        cityCodes.put("佳木斯", "101050401");
        cityCodes.put("七台河", "101051002");
        cityCodes.put("黑河", "101050601");
        cityCodes.put("绥化", "101050501");
        cityCodes.put("大兴安岭", "101050701");

        //吉林
        cityCodes.put("长春", "101060101");
        cityCodes.put("延吉", "101060301");
        // The key "吉林" appears once, in this region's block, so a lookup of that string always
        // yields this one value. It returns this code whether the caller means the city or the
        // region.
        cityCodes.put("吉林", "101060201");
        cityCodes.put("白山", "101060901");
        cityCodes.put("白城", "101060601");
        cityCodes.put("四平", "101060401");
        cityCodes.put("松原", "101060801");
        cityCodes.put("辽源", "101060701");
        cityCodes.put("大安", "101060603");
        cityCodes.put("通化", "101060501");


        // 辽宁
        cityCodes.put("沈阳", "101070101");
        cityCodes.put("大连", "101070201");
        cityCodes.put("葫芦岛", "101071401");
        cityCodes.put("盘锦", "101071301");
        cityCodes.put("本溪", "101070501");
        cityCodes.put("抚顺", "101070401");
        cityCodes.put("铁岭", "101071101");
        cityCodes.put("辽阳", "101071001");
        cityCodes.put("营口", "101070801");
        cityCodes.put("阜新", "101070901");
        cityCodes.put("朝阳", "101071201");
        cityCodes.put("锦州", "101070701");
        cityCodes.put("丹东", "101070601");
        cityCodes.put("鞍山", "101070301");

        // 内蒙
        cityCodes.put("呼和浩特", "101080101");
        // "呼伦贝尔" and "海拉尔" are separate keys with different values, so the two names do not
        // resolve to the same code.
        cityCodes.put("呼伦贝尔", "101081000");
        cityCodes.put("锡林浩特", "101080901");
        cityCodes.put("包头", "101080201");
        cityCodes.put("赤峰", "101080601");
        cityCodes.put("海拉尔", "101081001");
        cityCodes.put("乌海", "101080301");
        cityCodes.put("鄂尔多斯", "101080701");
        cityCodes.put("通辽", "101080501");


        // 河北
        cityCodes.put("石家庄", "101090101");
        cityCodes.put("唐山", "101090501");
        cityCodes.put("张家口", "101090301");
        cityCodes.put("廊坊", "101090601");
        cityCodes.put("邢台", "101090901");
        cityCodes.put("邯郸", "101091001");
        cityCodes.put("沧州", "101090701");
        cityCodes.put("衡水", "101090801");
        cityCodes.put("承德", "101090401");
        cityCodes.put("保定", "101090201");
        cityCodes.put("秦皇岛", "101091101");

        // 河南
        cityCodes.put("郑州", "101180101");
        cityCodes.put("开封", "101180801");
        cityCodes.put("洛阳", "101180901");
        cityCodes.put("平顶山", "101180501");
        cityCodes.put("焦作", "101181101");
        cityCodes.put("鹤壁", "101181201");
        cityCodes.put("新乡", "101180301");
        cityCodes.put("安阳", "101180201");
        cityCodes.put("濮阳", "101181301");
        cityCodes.put("许昌", "101180401");
        cityCodes.put("漯河", "101181501");
        cityCodes.put("三门峡", "101181701");
        cityCodes.put("南阳", "101180701");
        cityCodes.put("商丘", "101181001");
        cityCodes.put("信阳", "101180601");
        cityCodes.put("周口", "101181401");
        cityCodes.put("驻马店", "101181601");


        // 山东
        cityCodes.put("济南", "101120101");
        cityCodes.put("青岛", "101120201");
        cityCodes.put("淄博", "101120301");
        cityCodes.put("威海", "101121301");
        // "曲阜" and "济宁" below are both mapped to "101120701", so values are not unique. A map
        // inverted from code to name would keep only one of the two names.
        cityCodes.put("曲阜", "101120701");
        cityCodes.put("临沂", "101120901");
        cityCodes.put("烟台", "101120501");
        cityCodes.put("枣庄", "101121401");
        cityCodes.put("聊城", "101121701");
        // Shares its value with "曲阜" above.
        cityCodes.put("济宁", "101120701");
        cityCodes.put("菏泽", "101121001");
        cityCodes.put("泰安", "101120801");
        cityCodes.put("日照", "101121501");
        cityCodes.put("东营", "101121201");
        cityCodes.put("德州", "101120401");
        cityCodes.put("滨州", "101121101");
        cityCodes.put("莱芜", "101121601");
        cityCodes.put("潍坊", "101120601");

        // 山西
        cityCodes.put("太原", "101100101");
        cityCodes.put("阳泉", "101100301");
        cityCodes.put("晋城", "101100601");
        cityCodes.put("晋中", "101100401");
        cityCodes.put("临汾", "101100701");
        cityCodes.put("运城", "101100801");
        cityCodes.put("长治", "101100501");
        cityCodes.put("朔州", "101100901");
        cityCodes.put("忻州", "101101001");
        cityCodes.put("大同", "101100201");
        cityCodes.put("吕梁", "101101101");


        // 江苏
        cityCodes.put("南京", "101190101");
        cityCodes.put("苏州", "101190401");
        // "昆山", "太仓", "吴县" and "常熟" sit next to "苏州" as independent keys, each with its own value.
        // A lookup of any of them does not fall back to "苏州".
        cityCodes.put("昆山", "101190404");
        cityCodes.put("南通", "101190501");
        cityCodes.put("太仓", "101190408");
        cityCodes.put("吴县", "101190406");
        cityCodes.put("徐州", "101190801");
        cityCodes.put("宜兴", "101190203");
        cityCodes.put("镇江", "101190301");
        cityCodes.put("淮安", "101190901");
        cityCodes.put("常熟", "101190402");
        cityCodes.put("盐城", "101190701");
        cityCodes.put("泰州", "101191201");
        cityCodes.put("无锡", "101190201");
        cityCodes.put("连云港", "101191001");
        cityCodes.put("扬州", "101190601");
        cityCodes.put("常州", "101191101");
        cityCodes.put("宿迁", "101191301");


        // 安徽
        cityCodes.put("合肥", "101220101");
        cityCodes.put("巢湖", "101221601");
        cityCodes.put("蚌埠", "101220201");
        cityCodes.put("安庆", "101220601");
        cityCodes.put("六安", "101221501");
        cityCodes.put("滁州", "101221101");
        cityCodes.put("马鞍山", "101220501");
        cityCodes.put("阜阳", "101220801");
        cityCodes.put("宣城", "101221401");
        cityCodes.put("铜陵", "101221301");
        cityCodes.put("淮北", "101221201");
        cityCodes.put("芜湖", "101220301");
        cityCodes.put("亳州", "101220901");
        cityCodes.put("宿州", "101220701");
        cityCodes.put("淮南", "101220401");
        cityCodes.put("池州", "101221701");

        // 陕西
        cityCodes.put("西安", "101110101");
        cityCodes.put("韩城", "101110510");
        cityCodes.put("安康", "101110701");
        cityCodes.put("汉中", "101110801");
        cityCodes.put("宝鸡", "101110901");
        cityCodes.put("咸阳", "101110200");
        cityCodes.put("榆林", "101110401");
        cityCodes.put("渭南", "101110501");
        cityCodes.put("商洛", "101110601");
        cityCodes.put("铜川", "101111001");
        cityCodes.put("延安", "101110300");

        // 宁夏
        cityCodes.put("银川", "101170101");
        cityCodes.put("固原", "101170401");
        cityCodes.put("中卫", "101170501");
        cityCodes.put("石嘴山", "101170201");
        cityCodes.put("吴忠", "101170301");

        // 甘肃
        cityCodes.put("兰州", "101160101");
        cityCodes.put("白银", "101161301");
        cityCodes.put("庆阳", "101160401");
        cityCodes.put("酒泉", "101160801");
        cityCodes.put("天水", "101160901");
        cityCodes.put("武威", "101160501");
        cityCodes.put("张掖", "101160701");
        // "甘南" and "定西" are separate keys with different values even though they appear in the
        // same block.
        cityCodes.put("甘南", "101160204");
        cityCodes.put("临夏", "101161101");
        cityCodes.put("平凉", "101160301");
        cityCodes.put("定西", "101160201");
        cityCodes.put("金昌", "101160601");

        // 青海
        cityCodes.put("西宁", "101150101");
        cityCodes.put("海北", "101150801");
        cityCodes.put("海西", "101150701");
        cityCodes.put("黄南", "101150301");
        cityCodes.put("果洛", "101150501");
        cityCodes.put("玉树", "101150601");
        cityCodes.put("海东", "101150201");
        // The key "海南" is defined here, in the 青海 block, and nowhere else. So get("海南") returns
        // "101150401", not any value from the block commented 海南 further down, whose entries are
        // keyed by other names.
        cityCodes.put("海南", "101150401");


        // 湖北
        cityCodes.put("武汉", "101200101");
        cityCodes.put("宜昌", "101200901");
        cityCodes.put("黄冈", "101200501");
        cityCodes.put("恩施", "101201001");
        cityCodes.put("荆州", "101200801");
        cityCodes.put("神农架", "101201201");
        cityCodes.put("十堰", "101201101");
        cityCodes.put("咸宁", "101200701");
        cityCodes.put("襄阳", "101200201");
        cityCodes.put("孝感", "101200401");
        cityCodes.put("随州", "101201301");
        cityCodes.put("黄石", "101200601");
        cityCodes.put("荆门", "101201401");
        cityCodes.put("鄂州", "101200301");

        // 湖南
        cityCodes.put("长沙", "101250101");
        cityCodes.put("邵阳", "101250901");
        cityCodes.put("常德", "101250601");
        cityCodes.put("郴州", "101250501");
        cityCodes.put("吉首", "101251501");
        cityCodes.put("株洲", "101250301");
        cityCodes.put("娄底", "101250801");
        // "湘潭" and "韶山", further down in this block, both map to "101250201". As in the 山东 block,
        // a reverse lookup by code would lose one of the two.
        cityCodes.put("湘潭", "101250201");
        cityCodes.put("益阳", "101250701");
        cityCodes.put("永州", "101251401");
        cityCodes.put("岳阳", "101251001");
        cityCodes.put("衡阳", "101250401");
        cityCodes.put("怀化", "101251201");
        // Same value as "湘潭" above.
        cityCodes.put("韶山", "101250201");
        cityCodes.put("张家界", "101251101");

        // 浙江
        cityCodes.put("杭州", "101210101");
        cityCodes.put("湖州", "101210201");
        cityCodes.put("金华", "101210901");
        cityCodes.put("宁波", "101210401");
        cityCodes.put("丽水", "101210801");
        cityCodes.put("绍兴", "101210501");
        cityCodes.put("衢州", "101211001");
        cityCodes.put("嘉兴", "101210301");
        cityCodes.put("台州", "101210601");
        cityCodes.put("舟山", "101211101");
        cityCodes.put("温州", "101210701");

        // 江西
        cityCodes.put("南昌", "101240101");
        cityCodes.put("萍乡", "101240901");
        cityCodes.put("九江", "101240201");
        cityCodes.put("上饶", "101240301");
        cityCodes.put("抚州", "101240401");
        cityCodes.put("吉安", "101240601");
        cityCodes.put("鹰潭", "101241101");
        cityCodes.put("宜春", "101240501");
        cityCodes.put("新余", "101241001");
        cityCodes.put("景德镇", "101240801");
        cityCodes.put("赣州", "101240701");

        // 福建
        cityCodes.put("福州", "101230101");
        cityCodes.put("厦门", "101230201");
        cityCodes.put("龙岩", "101230701");
        cityCodes.put("南平", "101230901");
        cityCodes.put("宁德", "101230301");
        cityCodes.put("莆田", "101230401");
        cityCodes.put("泉州", "101230501");
        cityCodes.put("三明", "101230801");
        cityCodes.put("漳州", "101230601");

        // 贵州
        cityCodes.put("贵阳", "101260101");
        cityCodes.put("安顺", "101260301");
        cityCodes.put("赤水", "101260208");
        cityCodes.put("遵义", "101260201");
        cityCodes.put("铜仁", "101260601");
        cityCodes.put("六盘水", "101260801");
        cityCodes.put("毕节", "101260701");
        cityCodes.put("凯里", "101260501");
        cityCodes.put("都匀", "101260401");

        // 四川
        cityCodes.put("成都", "101270101");
        cityCodes.put("泸州", "101271001");
        cityCodes.put("内江", "101271201");
        // Several keys in this block, such as "凉山" and "阿坝", have no suffix, while "甘孜州" below
        // keeps its final character. Callers must pass each name in exactly the stored form.
        cityCodes.put("凉山", "101271601");
        cityCodes.put("阿坝", "101271901");
        cityCodes.put("巴中", "101270901");
        cityCodes.put("广元", "101272101");
        cityCodes.put("乐山", "101271401");
        // "绵阳" and "遂宁", further down in this block, are both given "101270701", so this block
        // also holds a repeated value.
        cityCodes.put("绵阳", "101270701");
        cityCodes.put("德阳", "101272001");
        cityCodes.put("攀枝花", "101270201");
        cityCodes.put("雅安", "101271701");
        cityCodes.put("宜宾", "101271101");
        cityCodes.put("自贡", "101270301");
        cityCodes.put("甘孜州", "101271801");
        cityCodes.put("达州", "101270601");
        cityCodes.put("资阳", "101271301");
        cityCodes.put("广安", "101270801");
        // Repeats the value stored for "绵阳".
        cityCodes.put("遂宁", "101270701");
        cityCodes.put("眉山", "101271501");
        cityCodes.put("南充", "101270501");

        // 广东
        cityCodes.put("广州", "101280101");
        cityCodes.put("深圳", "101280601");
        cityCodes.put("潮州", "101281501");
        cityCodes.put("韶关", "101280201");
        cityCodes.put("湛江", "101281001");
        cityCodes.put("惠州", "101280301");
        cityCodes.put("清远", "101281301");
        cityCodes.put("东莞", "101281601");
        cityCodes.put("江门", "101281101");
        cityCodes.put("茂名", "101282001");
        cityCodes.put("肇庆", "101280901");
        cityCodes.put("汕尾", "101282101");
        cityCodes.put("河源", "101281201");
        cityCodes.put("揭阳", "101281901");
        cityCodes.put("梅州", "101280401");
        cityCodes.put("中山", "101281701");
        // "德庆" sits beside "肇庆" as its own key with a distinct value.
        cityCodes.put("德庆", "101280905");
        cityCodes.put("阳江", "101281801");
        cityCodes.put("云浮", "101281401");
        cityCodes.put("珠海", "101280701");
        cityCodes.put("汕头", "101280501");
        cityCodes.put("佛山", "101280800");

        // 广西
        cityCodes.put("南宁", "101300101");
        cityCodes.put("桂林", "101300501");
        // "阳朔" and "桂平" are separate keys from the names listed around them, each with its own
        // value.
        cityCodes.put("阳朔", "101300510");
        cityCodes.put("柳州", "101300301");
        cityCodes.put("梧州", "101300601");
        cityCodes.put("玉林", "101300901");
        cityCodes.put("桂平", "101300802");
        cityCodes.put("贺州", "101300701");
        cityCodes.put("钦州", "101301101");
        cityCodes.put("贵港", "101300801");
        cityCodes.put("防城港", "101301401");
        cityCodes.put("百色", "101301001");
        cityCodes.put("北海", "101301301");
        cityCodes.put("河池", "101301201");
        cityCodes.put("来宾", "101300401");
        cityCodes.put("崇左", "101300201");

        // 云南
        cityCodes.put("昆明", "101290101");
        cityCodes.put("保山", "101290501");
        cityCodes.put("楚雄", "101290801");
        cityCodes.put("德宏", "101291501");
        cityCodes.put("红河", "101290301");
        cityCodes.put("临沧", "101291101");
        cityCodes.put("怒江", "101291201");
        cityCodes.put("曲靖", "101290401");
        cityCodes.put("思茅", "101290901");
        cityCodes.put("文山", "101290601");
        cityCodes.put("玉溪", "101290701");
        cityCodes.put("昭通", "101291001");
        cityCodes.put("丽江", "101291401");
        cityCodes.put("大理", "101290201");

        // 海南
        cityCodes.put("海口", "101310101");
        cityCodes.put("三亚", "101310201");
        // "儋州", "琼山", "通什" and "文昌" each get their own value distinct from "海口" and "三亚".
        cityCodes.put("儋州", "101310205");
        cityCodes.put("琼山", "101310102");
        cityCodes.put("通什", "101310222");
        cityCodes.put("文昌", "101310212");

        // 新疆
        cityCodes.put("乌鲁木齐", "101130101");
        cityCodes.put("阿勒泰", "101131401");
        cityCodes.put("阿克苏", "101130801");
        cityCodes.put("昌吉", "101130401");
        cityCodes.put("哈密", "101131201");
        cityCodes.put("和田", "101131301");
        cityCodes.put("喀什", "101130901");
        cityCodes.put("克拉玛依", "101130201");
        cityCodes.put("石河子", "101130301");
        cityCodes.put("塔城", "101131101");
        cityCodes.put("库尔勒", "101130601");
        cityCodes.put("吐鲁番", "101130501");
        cityCodes.put("伊宁", "101131001");

        // 西藏
        cityCodes.put("拉萨", "101140101");
        cityCodes.put("阿里", "101140701");
        cityCodes.put("昌都", "101140501");
        cityCodes.put("那曲", "101140601");
        // Every key in this block, like all others, is unique across the whole map, so no put here
        // replaces an earlier entry.
        cityCodes.put("日喀则", "101140201");
        cityCodes.put("山南", "101140301");
        cityCodes.put("林芝", "101140401");
        
        //台湾
        cityCodes.put("台北", "101340101");
        // The last pair added. New regions can be appended before the return, following the same
        // key spelling rules.
        cityCodes.put("高雄", "101340201");

        // The map is returned without a copy or an unmodifiable wrapper, so changes made by the
        // caller go straight into this map. Other calls are unaffected because each call creates
        // its own map.
        return cityCodes;
    }
}
