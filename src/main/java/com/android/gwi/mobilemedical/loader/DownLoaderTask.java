/*
 * Downloads one URL to a file on a background thread and reports its progress and outcome to an
 * ILoaderListener. The constructor names the target file after the last segment of the URL path,
 * places it in the output directory and deletes any earlier copy. doInBackground streams the body
 * into it in 1 KB chunks, and onProgressUpdate and onPostExecute forward the percentage and the
 * result to the listener on the main thread. The byte count that download returns decides which
 * callback fires.
 */
package com.android.gwi.mobilemedical.loader;

import android.os.AsyncTask;
import android.os.Environment;

import com.android.gwi.mobilemedical.utils.GWILog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

class DownLoaderTask extends AsyncTask<Void, Integer, Long> {

    private final String TAG = DownLoaderTask.class.getSimpleName();
    private final ILoaderListener mListener;
    private URL mUrl;
    private File mFile;
    private final ILoaderListener.LoaderType mType;

    public DownLoaderTask(ILoaderListener.LoaderType type, String url, String out, ILoaderListener listener) {
        mListener = listener;
        mType = type;
        try {
            mUrl = new URL(url);
            // For a URL ending in "/files/app.apk" the name is "app.apk"; a query string is part
            // of getFile(), so it also ends up in the name.
            String fileName = new File(mUrl.getFile()).getName();
            mFile = new File(out, fileName);
            if (mFile.exists()) {
                boolean result = mFile.delete();
                GWILog.d(TAG, "delete is " + result);
            }
            GWILog.d(TAG, "out=" + out + ", name=" + fileName + ",mUrl.getFile()="
                    + mUrl.getFile());
        } catch (MalformedURLException e) {
            e.printStackTrace();
            // A malformed URL leaves mUrl null, so download returns 0 if the task still runs; the
            // listener has already been told of the error here.
            cancel(true);
            mListener.onLoaderError(mType, Constants.MSG_DOWNLOAD_EXCEPTION);
        }
    }

    @Override
    protected Long doInBackground(Void... params) {
        return download();
    }

    @Override
    protected void onPostExecute(Long result) {
        GWILog.i(TAG, "mType = + " + mType + ", down load result = " + result);
        if (mListener == null) return;
        // Zero or less means no data: 0 comes from a null URL, an IOException or an empty body,
        // and -1 comes from unmounted external storage or a null stream.
        if (0 >= result) {
            mListener.onLoaderError(mType, Constants.MSG_DOWNLOAD_EXCEPTION);
        } else if (isCancelled()) {
            mListener.onLoaderError(mType, Constants.MSG_DOWNLOAD_CANCEL);
        } else {
            mListener.onLoaderFinish(mType);
        }
    }

    private long download() {
        if (null == mUrl) {
            return 0;
        }
        long result = -1;
        try {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                HttpURLConnection conn = (HttpURLConnection) mUrl.openConnection();
                conn.setRequestProperty("Accept-Encoding", "identity");
                conn.connect();
                // The content length is -1 when the server does not send it; progress is then
                // never published, but the final byte count still replaces this value.
                result = conn.getContentLength();
                GWILog.d(TAG, "file length = " + result);
                InputStream is = conn.getInputStream();

                if (null != is) {
                    FileOutputStream fos = new FileOutputStream(mFile);
                    int count = 0;
                    byte buf[] = new byte[1024];
                    do {
                        int numread = is.read(buf);
                        if(numread <= 0){
                            break;
                        }
                        count += numread;
                        if (result > 0) {
                            // Example: 512 of 2048 bytes read gives 25; the float division keeps
                            // the ratio from truncating to 0.
                            int progress = (int) (((float) count / result) * 100);
                            publishProgress(progress);
                        }
                        fos.write(buf, 0, numread);
                    } while (!isCancelled());
                    result = count;
                } else {
                    GWILog.e(TAG, "null == is ");
                    result = -1;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            result = 0;
        }
        return result;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (mListener != null) {
            mListener.onLoaderProgressUpdate(values[0]);
        }
    }
}
