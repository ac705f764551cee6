/*
 * Exercises each DAO against a freshly created database under Robolectric, with
 * WeimenHuApp.appContext as the shared Context. Entities are built in memory, written, then read
 * back through the DAO's own queries, so each test pins the row order, flags and filters those
 * queries apply. The last test writes an old-layout file before any DAO opens it, so the helper's
 * upgrade runs before the first insert.
 */
package com.eldero.model;

import static org.junit.Assert.*;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.eldero.TestSupport;
import com.eldero.android.base.jmportal.activity.WeimenHuApp;
import com.eldero.model.dao.*;
import com.eldero.model.entity.*;

/** Each DAO stores, reads, updates and deletes its rows on the schema DatabaseOpenHelper creates. */
@RunWith(RobolectricTestRunner.class)
public class DataLayerTest {

	@Before
	public void setUp() throws Exception {
		TestSupport.freshDatabase();
	}

	/**
	 * Built as an OffLineInfoEntity so tests can cast it when they need setSource; the title is
	 * derived from the id and the order id is always 1.
	 */
	private static InfoEntity info(String id, int resId, String topId) {
		InfoEntity e = new OffLineInfoEntity();
		e.setI_id(id);
		e.setI_inforesourceid(resId);
		e.setVc_infotitle("title " + id);
		e.setTopId(topId);
		e.setOrderid("1");
		return e;
	}

	@Test
	public void infoRowsAreCachedReadMarkedAndCleared() {
		InfoData data = new InfoData(WeimenHuApp.appContext);
		assertTrue(data.insertInfo(info("1", 7, "0")));
		assertTrue(data.insertInfo(info("2", 7, "5")));
		InfoEntity changed = info("1", 7, "0");
		changed.setVc_infotitle("new title");
		assertTrue(data.updateInfo(changed));
		// Row 2, with top id 5, comes before row 1, with top id 0, and row 1 carries the updated
		// title, so the update changed the existing row rather than adding one.
		ArrayList<InfoEntity> list = data.getInfoById("7", 10, 1, "r");
		assertEquals("2", list.get(0).getI_id());
		assertEquals("new title", list.get(1).getVc_infotitle());
		assertFalse(list.get(1).isB_isRead());
		// isRead changes the stored flag, seen on the next read.
		data.isRead("1");
		assertTrue(data.getInfoById("7", 10, 1, "r").get(1).isB_isRead());
		// Deleting resource 7 removes row 1; deleteInfoAll then also clears row 3 of resource 8.
		data.deleteInfobyResId(7);
		assertFalse(data.isExist("1"));
		data.insertInfo(info("3", 8, "0"));
		data.deleteInfoAll();
		assertFalse(data.isExist("3"));
	}

	@Test
	public void collectionMarksListedArticlesAndEmpties() {
		OffLineInfoEntity article = (OffLineInfoEntity) info("9", 3, "0");
		article.setSource("news");
		new InfoData(WeimenHuApp.appContext).insertInfo(article);
		CollectionData collection = new CollectionData(WeimenHuApp.appContext);
		assertTrue(collection.insertCollection(article));
		// Collecting an article sets isB_isCollect on the matching info row as InfoData reads it,
		// and the collection keeps the article's source.
		assertTrue(new InfoData(WeimenHuApp.appContext).getInfoById("3", 10, 1, "r").get(0).isB_isCollect());
		assertEquals("news", collection.getCollections(10, 1).get(0).getSource());
		collection.deleteCollection("9");
		assertFalse(collection.isExist("9"));
		collection.insertCollection(article);
		collection.deletecolAll();
		assertFalse(collection.isExist("9"));
	}

	@Test
	public void offlineArticlesKeepTheirSource() {
		OffLineInfoData data = new OffLineInfoData(WeimenHuApp.appContext);
		OffLineInfoEntity article = (OffLineInfoEntity) info("4", 6, "0");
		article.setSource("daily");
		assertTrue(data.insertInfo(article));
		article.setVc_infotitle("again");
		assertTrue(data.updateInfo(article));
		OffLineInfoEntity read = data.getInfoById("6", 10, 1, "r").get(0);
		assertEquals("daily", read.getSource());
		assertEquals("again", read.getVc_infotitle());
		data.deleteInfoAll();
		assertFalse(data.isExist("4"));
	}

	@Test
	public void channelsAndColumnsAreLinkedInOrder() {
		ResourceData resources = new ResourceData(WeimenHuApp.appContext);
		ChannelResData links = new ChannelResData(WeimenHuApp.appContext);
		for (int id : new int[] { 11, 12 }) {
			ResourceEntity r = new ResourceEntity();
			r.setI_id(id);
			r.setVc_resname("column " + id);
			r.setI_channelid(1);
			r.setInfotype("2");
			assertTrue(resources.insertRes(r));
			// Order ids are 20 - id: 9 for column 11 and 8 for column 12, so "12,11" shows
			// ascending order id and getMaxOrderId returns 9.
			links.insertCheRes(r, "r", 20 - id);
		}
		ChannelEntity channel = new ChannelEntity();
		channel.setI_id(1);
		channel.setVc_channelname("news");
		links.insertCheRes(channel, "c", 0);
		assertTrue(new ChannelData(WeimenHuApp.appContext).insertChannel(channel));
		assertTrue(links.isExist("1", "0"));
		assertEquals("12,11", links.getResidByChannelId(1));
		// getInfoType takes the comma-joined ids and reports the type both columns share, 2.
		assertEquals("2", links.getInfoType("12,11"));
		assertEquals("column 12", links.getResByChannelId(1).get(0).getVc_name());
		assertEquals(9, links.getMaxOrderId(1));

		// Saving column 12 with status 0 drops it from the channel's id list, leaving "11".
		ResourceEntity closed = resources.getResById(12);
		closed.setVc_columnstatus("0");
		assertTrue(resources.updateResPic(closed));
		assertEquals("11", links.getResidByChannelId(1));
		assertTrue(resources.deleteResource("11"));
		assertFalse(resources.isExist(11));
	}

	@Test
	public void pushesAndTheirSortsAreStoredAndChecked() {
		PushData pushes = new PushData(WeimenHuApp.appContext);
		PushDetailsEntity push = new PushDetailsEntity();
		push.setInfoId("30");
		push.setInfoTitle("notice");
		push.setInfoTime("1");
		push.getAttachment().add("http://a/1.jpg");
		// The same push inserted twice reads back as one row under sort 1.
		pushes.insertPushInfo(push);
		pushes.insertPushInfo(push);
		assertEquals(1, pushes.getInfoBySortId(1).size());
		pushes.updateInfoIsReader("30");
		assertTrue(pushes.getInfoBySortId(1).get(0).isReaded());
		pushes.deletePushDetails("30");
		assertEquals(0, pushes.getInfoBySortId(1).size());
		// A push with no attachments reads back with an empty list, not the deleted push's
		// picture.
		PushDetailsEntity plain = new PushDetailsEntity();
		plain.setInfoId("31");
		pushes.insertPushInfo(plain);
		assertEquals(0, pushes.getInfoBySortId(1).get(0).getAttachment().size());

		PushSortsData sorts = new PushSortsData(WeimenHuApp.appContext);
		PushSortsEntity sort = new PushSortsEntity();
		sort.setId("5");
		sort.setName("city");
		sort.setState("1");
		sort.setChecked(true);
		// A sort inserted checked appears in the checked id string; unchecking removes it from the
		// checked values, and inserting it again with state 0 hides it from getSortValues.
		sorts.insertPushSort(sort);
		assertEquals("5", sorts.getStrBySortIdIsChecked());
		sorts.updateSortNotChecked("5");
		assertEquals(0, sorts.getValuesBySortIsChecked().size());
		sort.setState("0");
		sorts.insertPushSort(sort);
		assertEquals(0, sorts.getSortValues().size());
	}

	@Test
	public void offlineDownloadListsAreReplacedAndCleared() {
		OfflinedownloadData data = new OfflinedownloadData(WeimenHuApp.appContext);
		ArrayList<OfflineSelectEntity> chosen = new ArrayList<OfflineSelectEntity>();
		OfflineSelectEntity entity = new OfflineSelectEntity();
		entity.setCateId("7");
		entity.setCateName("daily");
		chosen.add(entity);
		// Adding the same selection twice keeps one entry.
		data.addDownloadSelectList(chosen);
		data.addDownloadSelectList(chosen);
		assertEquals(1, data.getList().size());
		data.addDownloadList(chosen);
		assertEquals("daily", data.getSelectList().get(0).getCateName());
		assertTrue(data.addDownloadRes(entity));
		assertEquals(1, data.getDownloadList().size());
		// After deletDownloadRes the download list is empty and category 7 has no cached download
		// info.
		data.deletDownloadRes();
		assertEquals(0, data.getDownloadList().size());
		assertEquals(0, data.getDownloadInfoById("7", 10, 1, "c").size());
	}

	@Test
	public void commentsAndLetterCodesAreKept() {
		WeiboCommentData comments = new WeiboCommentData(WeimenHuApp.appContext);
		CommentEntity comment = new CommentEntity();
		comment.setComment_id("c1");
		comment.setComment_infoid("77");
		comment.setComment_text("good");
		comment.setComment_time("2");
		assertTrue(comments.insertCommentInfo(comment));
		assertTrue(comments.isExist("c1"));
		assertEquals("good", comments.getCommentInfoById("77", 20, 1).get(0).getComment_text());
		comments.deleteCommentInfoAll();
		assertFalse(comments.isExist("c1"));

		HuDongPlatformData letters = new HuDongPlatformData(WeimenHuApp.appContext);
		HudongPlatformSubmitEntity code = new HudongPlatformSubmitEntity();
		code.setSubmitTransactno("T1");
		code.setSubmitQuerycode("Q1");
		letters.insertTable(code);
		// A row with neither transaction number nor query code is not counted: getFileCode returns
		// 1.
		letters.insertTable(new HudongPlatformSubmitEntity());
		assertEquals(1, letters.getFileCode().size());
	}

	/** A version 1 database (its tables as the upgrade finds them) walks up to the current layout. */
	@Test
	public void aVersionOneDatabaseUpgradesToTheCurrentLayout() {
		// A file with version 1 and five single-column tables is created at the helper's path, so
		// opening it through a DAO triggers the upgrade; the inserts below succeed only on the
		// upgraded layout.
		java.io.File file = WeimenHuApp.appContext.getDatabasePath("weimenhu.db");
		file.getParentFile().mkdirs();
		android.database.sqlite.SQLiteDatabase old = android.database.sqlite.SQLiteDatabase.openOrCreateDatabase(file, null);
		for (String table : new String[] { "INFO", "RESOURCE", "CHANNELRES", "CHANNEL", "COLLECTION" }) {
			old.execSQL("CREATE TABLE " + table + "(INFOID Text)");
		}
		old.setVersion(1);
		old.close();
		assertTrue(new InfoData(WeimenHuApp.appContext).insertInfo(info("1", 7, "0")));
		ChannelEntity channel = new ChannelEntity();
		channel.setI_id(1);
		assertTrue(new ChannelData(WeimenHuApp.appContext).insertChannel(channel));
		ResourceEntity column = new ResourceEntity();
		column.setI_id(11);
		new ChannelResData(WeimenHuApp.appContext).insertCheRes(column, "r", 1);
		assertTrue(new ChannelResData(WeimenHuApp.appContext).isExist("0", "11"));
	}
}
