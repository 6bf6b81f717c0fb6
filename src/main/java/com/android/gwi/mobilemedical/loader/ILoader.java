/*
 * Gives loaders a shared base that starts a DownLoaderTask into the resource directory and can
 * cancel it. Subclasses supply the download URL. mType is not assigned here, so it must be set
 * before startUpdateLoader, or listener callbacks receive null.
 */
package com.android.gwi.mobilemedical.loader;

import android.os.AsyncTask;

import com.android.gwi.mobilemedical.Util;
import com.android.gwi.mobilemedical.utils.GWILog;

public interface ILoader {

    abstract class BaseLoader implements ILoader {
        private final ILoaderListener mListener;
        private AsyncTask mLoaderTask;
        ILoaderListener.LoaderType mType;

        BaseLoader(ILoaderListener listener) {
            mListener = listener;
        }

        public void startUpdateLoader(String url) {
            String path = getSaveDir();
            if (mListener != null) mListener.onLoaderStart(mType);
            mLoaderTask = new DownLoaderTask(mType, url, path, mListener).execute();
        }

        public void cancelUpdateLoader() {
            if (mLoaderTask != null && !mLoaderTask.isCancelled()) {
                // cancel(true) interrupts the worker thread; the download loop also stops after
                // its current chunk once isCancelled() becomes true.
                mLoaderTask.cancel(true);
                GWILog.i("EMedical", " mLoaderTask canceled !!!");
            }
        }

        public String getSaveDir() {
            return Util.getResourcePath("101");
        }

        public abstract String getDownLoaderUrl();

    }
}
