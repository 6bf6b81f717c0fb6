/*
 * Receives a loader's lifecycle: start, progress as a percentage from 0 to 100, and then either
 * finish or an error code from Constants.
 */
package com.android.gwi.mobilemedical.loader;

public interface ILoaderListener {
  public enum LoaderType {
    CONFIGURATION, RESOURCE, MAP, APP
  }

  void onLoaderStart(LoaderType type);

  void onLoaderError(LoaderType type, int errorCode);

  void onLoaderFinish(LoaderType type);

  void onLoaderProgressUpdate(int progress);
}
