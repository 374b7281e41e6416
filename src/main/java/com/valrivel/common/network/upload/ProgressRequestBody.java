/*
 * Request body for one file that reports upload progress. writeTo sends the file through a
 * CountingSink, which after each write passes the bytes written so far and the total length to
 * UploadCallback.onProgress. Content type and length come from the wrapped file body.
 */
package com.valrivel.common.network.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * @des 监听上传进度的RequestBody
 */
public class ProgressRequestBody extends RequestBody {

    private RequestBody requestBody;
    private UploadCallback<ResponseBody> observer;
    private BufferedSink sink;

    public ProgressRequestBody(File file, UploadCallback<ResponseBody> observer) {
        // The part is labelled multipart/form-data whatever the file's actual type.
        this.requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.observer = observer;
    }

    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Wrapped on each call: a retried request writes to a new sink.
        this.sink = Okio.buffer(new CountingSink(sink));
        requestBody.writeTo(this.sink);
        // The flush pushes the buffered tail through CountingSink to OkHttp's sink. Without it the
        // last bytes would stay in this buffer and the final progress call would not happen.
        this.sink.flush();
    }

    protected final class CountingSink extends ForwardingSink {

        long bytesWritten = 0;
        long totalBytes = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // The file length is fetched once, on the first write.
            if (0 == totalBytes) {
                totalBytes = contentLength();
            }
            // The count is cumulative for this sink: writes of 8192 and 1808 bytes of a 10000-byte
            // file report 8192/10000, then 10000/10000.
            bytesWritten += byteCount;
            observer.onProgress(bytesWritten, totalBytes);
        }
    }
}
