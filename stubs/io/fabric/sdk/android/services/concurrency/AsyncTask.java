/*
 * Stand-in for Fabric's AsyncTask (io.fabric.sdk.android:fabric, which no registry here serves): only the
 * members that the project calls, handing the work on to android.os.AsyncTask, so doInBackground runs off
 * the main thread and onPostExecute on it.
 */
package io.fabric.sdk.android.services.concurrency;

public abstract class AsyncTask<Params, Progress, Result> {
    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    @SuppressWarnings("deprecation")
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        new android.os.AsyncTask<Params, Progress, Result>() {
            @Override
            protected Result doInBackground(Params... taskParams) {
                return AsyncTask.this.doInBackground(taskParams);
            }

            @Override
            protected void onPostExecute(Result result) {
                AsyncTask.this.onPostExecute(result);
            }
        }.execute(params);
        return this;
    }
}
