/*
 * Drives the bridge's file methods through a WebPage against the portal: a signed upload whose
 * rcode then serves the download, file existence and property checks, a local image as base64, the
 * page's key-value cache, saving a data-URL image and opening a PDF. Asynchronous answers are read
 * with awaitJs by their callback prefix. setUp mounts external storage before each page opens.
 */
package com.solrino.module_web.bridge;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Base64;

import com.valrivel.app.host.Host;
import com.valrivel.lib_base.util.UserInfoUtils;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Scanner;

/** File methods of the bridge: upload to and download from the portal, local file checks, the page's key-value cache. */
@RunWith(RobolectricTestRunner.class)
public class JsFileTest {
    private WebPage page;

    @Before
    public void setUp() {
        Host.start();
        Host.login("t001", "Zhang@2024");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        page = WebPage.open("h5/files.html");
    }

    @Test
    public void uploadedFileComesBackByDownload() throws Exception {
        File notes = new File(Host.app().getFilesDir(), "notes.txt");
        // The file holds UTF-8 text, so the download can be compared with it byte for byte.
        Files.write(notes.toPath(), "第三单元复习".getBytes(StandardCharsets.UTF_8));
        // the page signs the upload with the portal first, then hands the signed form to the bridge
        String rcode = "r" + System.nanoTime();
        String timestamp = String.valueOf(System.currentTimeMillis());
        // The sign comes from the portal for the same rcode and timestamp that the bridge form
        // then carries.
        String sign = signUpload("{\"rcode\":\"" + rcode + "\",\"timestamp\":\"" + timestamp + "\",\"appId\":\"a1\",\"app\":\"web\"}");
        page.post("uploadFile", "{\"server\":\"" + Host.portal().url() + "fs/upload\",\"localId\":\"" + notes.getPath() + "\",\"body\":"
                + "{\"rcode\":\"" + rcode + "\",\"timestamp\":\"" + timestamp + "\",\"appid\":\"a1\",\"app\":\"web\",\"sign\":\"" + sign + "\"}}");
        // Waits for the first script that starts with the upload callback; the page answers with
        // the local path and the server's JSON.
        String js = page.awaitJs("javascript:onUxUploadResult(");
        assertTrue(js, js.startsWith("javascript:onUxUploadResult('" + notes.getPath() + "','{\"code\":\"200\",\"msg\":\"success\""));

        page.post("startDownload", "{\"url\":\"" + Host.portal().url() + "fs/image/" + rcode + "\",\"name\":\"copy.txt\",\"isShowProgressTips\":1}");
        String done = page.awaitJs("javascript:onUxDownloadSuccess(");
        // Strips the callback prefix and the closing "')", two characters, to leave the saved
        // path.
        String path = done.substring("javascript:onUxDownloadSuccess('".length(), done.length() - 2);
        assertArrayEquals(Files.readAllBytes(notes.toPath()), Files.readAllBytes(new File(path).toPath()));
        // access answers 0 for an existing file and -1 for a missing one.
        assertEquals("javascript:onUxAccessResult(0)", page.post("access", "{\"filePath\":\"" + path + "\"}"));
        assertEquals("javascript:onUxAccessResult(-1)", page.post("access", "{\"filePath\":\"" + path + ".gone\"}"));
    }

    @Test
    public void downloadOfAMissingFileFails() {
        page.post("startDownload", "{\"url\":\"" + Host.portal().url() + "fs/image/none\",\"name\":\"none.txt\"}");
        // A missing download answers with the HTTP status, here 404.
        assertEquals("javascript:onUxDownloadFail('HTTP 404')", page.awaitJs("javascript:onUxDownloadFail("));
    }

    @Test
    public void localFilesAreDescribedToThePage() throws IOException {
        File photo = new File(Host.app().getFilesDir(), "photo.png");
        try (OutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // filePath is a JSON array passed as a string; the answer is code 0 with each file's name,
        // its extension as the type, and its length as a string.
        assertEquals("javascript:onUxFileResult(0,'[{\"name\":\"photo.png\",\"type\":\"png\",\"length\":\"" + photo.length() + "\"}]')",
                page.post("getFileProperties", "{\"filePath\":\"[\\\"" + photo.getPath() + "\\\"]\"}"));
        String js = page.post("getLocalImage", "{\"localId\":\"" + photo.getPath() + "\"}");
        // one JS string literal: base64's line breaks come escaped
        assertTrue(js, js.matches("javascript:onUxLocalImage\\('data:image/jpeg;base64,iVBOR[A-Za-z0-9+/=\\\\n]+'\\)"));
    }

    @Test
    public void webCacheKeepsThePagesValues() {
        page.post("saveWebCache", "{\"key\":\"draft\",\"value\":\"第一题\"}");
        assertEquals("javascript:onUxWebCacheValue('draft','第一题')", page.post("getWebCache", "{\"key\":\"draft\"}"));
        // An unknown key answers with an empty value, not an error.
        assertEquals("javascript:onUxWebCacheValue('none','')", page.post("getWebCache", "{\"key\":\"none\"}"));
    }

    @Test
    public void saveImageKeepsThePagesImageInThePictures() throws IOException {
        // Storage permissions are granted first so the save can write to the pictures.
        shadowOf(Host.app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        byte[] png = out.toByteArray();
        // NO_WRAP keeps the base64 on one line inside the JSON string.
        page.post("saveImage", "{\"url\":\"data:image/png;base64," + Base64.encodeToString(png, Base64.NO_WRAP) + "\"}");
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("图片已保存到相册"));
        // The toast ends with the saved path, and the saved file must match the PNG bytes exactly.
        assertArrayEquals(png, Files.readAllBytes(new File(toast.substring("图片已保存到相册".length())).toPath()));
    }

    @Test
    public void aLocalPdfOpensInAnotherAppAndAMissingOneIsNotPrinted() throws IOException {
        // The PDF sits in the app's external documents dir; opening it gives a VIEW intent with a
        // content-scheme URI and the PDF type.
        File pdf = new File(Host.app().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), "plan.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4".getBytes(StandardCharsets.US_ASCII));
        page.post("openBySystemBrowser", "{\"filePath\":\"" + pdf.getPath() + "\"}");
        Intent view = Host.nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("application/pdf", view.getType());
        assertEquals("content", view.getData().getScheme());
        // Printing a missing file answers with the access callback and -1.
        assertEquals("javascript:onUxAccessResult(-1)",
                page.post("printDirect", "{\"uri\":\"" + pdf.getPath() + ".gone\",\"type\":\"application/pdf\"}"));
    }

    /**
     * POSTs the JSON body with the logged-in teacher's bearer token and returns the response's
     * "data" field; a JSON error is rethrown as an IOException.
     */
    private static String signUpload(String body) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(Host.portal().url() + "gw/tqmsapi/sign/upload").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Authorization", "Bearer " + UserInfoUtils.getAccessToken());
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        // The "\A" delimiter makes next() return the whole response body as one string.
        try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(in.next()).getString("data");
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }
}
