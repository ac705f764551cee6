/*
 * Uploads each given file in its own HTTP/1.1 multipart POST to one URL and collects the server's
 * text reply. Each file with a matching image, audio or video suffix is sent as a part named
 * "file", together with every map entry as a UTF-8 text field. One client is created, used and
 * shut down per file, so no connection state carries over between uploads. Only the body of the
 * last reply is kept and returned.
 */
package com.eldero.api.url;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class FileUploader {

    /**
     * Returns the body of the last response that had an entity, or "" if files is empty or no
     * response had one; for three files answered A, B and C it returns C.
     */
    public static String uploadFiles(File[] files, String myurl, Map<String, String> map) {
        String json = "";
        for (int i = 0; i < files.length; i++) {
            HttpClient client = new DefaultHttpClient();
            client.getParams().setParameter(CoreProtocolPNames.PROTOCOL_VERSION,
                    HttpVersion.HTTP_1_1);
            HttpPost httpPost = new HttpPost(myurl);
            MultipartEntity entity = new MultipartEntity();
            // 如果文件为图片类型
            if (files[i].getName().endsWith(".jpg") || files[i].getName().endsWith(".png")) {
                try {
                    entity.addPart("file", new FileBody(files[i]));
                    // Each map entry is added as a UTF-8 text part next to "file", so the same
                    // fields repeat in every file's request.
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        StringBody paramsBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
                        entity.addPart(entry.getKey(), paramsBody);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                httpPost.setEntity(entity);
            }
            // 如果文件为语音类型
            else if (files[i].getName().endsWith(".amr") || files[i].getName().endsWith(".mp3")) {
                try {
                    entity.addPart("file", new FileBody(files[i]));
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        StringBody paramsBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
                        entity.addPart(entry.getKey(), paramsBody);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                httpPost.setEntity(entity);
            }
            // 如果文件为视频类型
            else if (files[i].getName().endsWith(".3gp") || files[i].getName().endsWith(".mp4")) {
                try {
                    entity.addPart("file", new FileBody(files[i]));
                    for (Map.Entry<String, String> entry : map.entrySet()) {
                        StringBody paramsBody = new StringBody(entry.getValue(), Charset.forName("UTF-8"));
                        entity.addPart(entry.getKey(), paramsBody);
                    }
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                httpPost.setEntity(entity);
            }
            try {
                // Runs for every file, whether or not an entity was attached.
                HttpResponse response = client.execute(httpPost);
                HttpEntity resEntity = response.getEntity();
                if (resEntity != null) {
                    // Overwrites the reply kept for the previous file.
                    json = EntityUtils.toString(resEntity, "utf-8");
                    System.out.println("返回json========>" + json);
                    resEntity.consumeContent();
                }
            } catch (ClientProtocolException e) {
                e.printStackTrace();
                System.out.println("文件上传http请求不符合http传输协议异常======>" + e.toString());
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println("文件上传过程中流异常======>" + e.toString());
            }
            // 关闭连接,释放资源
            client.getConnectionManager().shutdown();
        }
        return json;
    }
}
