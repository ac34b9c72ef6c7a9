/*
 * Test screen contrasting delayed work that holds the activity strongly with work that goes
 * through WeakAsyncTask or WeakHandler. Each click method starts either a 120000 ms sleep or a
 * message delayed 120000 ms (two minutes) and then finishes the activity at once. In the strong
 * versions, the finished activity stays reachable until the delay ends. The weak versions get the
 * activity as a callback parameter and check isFinishing before touching its buttons.
 */
package com.tormevik.android.common.resource.develop;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import com.tormevik.android.common.resource.R;
import com.tormevik.android.common.resource.app.WeakAsyncTask;
import com.tormevik.android.common.resource.app.WeakHandler;

public class OutOfMemoryTestActivity extends Activity {
    private Button asyncTaskButton;
    private Button handleAsyncTaskButton;
    private Button handlerButton;
    private Button handleHandlerButton;

    /**
     * The anonymous Handler subclass holds an implicit reference to the activity, so a pending
     * message keeps it reachable. The no-argument constructor binds it to the Looper of the thread
     * that creates the activity.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            handlerButton.setText("Handler内存溢出");
        }
    };

    /**
     * 非静态内部类
     */
    private class SleepAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * As a non-static inner class, the running task holds the outer activity through the whole
         * two-minute sleep. Any exception, including an interrupt, is swallowed and the task just
         * returns.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            try {
                Thread.sleep(120000);
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // Runs two minutes after finish() and sets text on the finished activity's button.
            asyncTaskButton.setText("AsyncTask内存溢出");
        }
    }

    /**
     * The static nested class carries no implicit outer reference; the target goes only to
     * WeakAsyncTask's constructor.
     */
    private static class WeakSleepAsyncTask extends WeakAsyncTask<Void, Void, Void, OutOfMemoryTestActivity> {

        private WeakSleepAsyncTask(OutOfMemoryTestActivity target) {
            super(target);
        }

        @Override
        protected Void doInBackground(OutOfMemoryTestActivity outOfMemoryTestActivity, Void... voids) {
            try {
                Thread.sleep(120000);
            }catch (Exception e){

            }
            return null;
        }

        @Override
        protected void onPostExecute(OutOfMemoryTestActivity outOfMemoryTestActivity, Void aVoid) {
            // The only caller finishes the activity right after starting this task, so isFinishing
            // is already true here and the text stays unchanged.
            if (!outOfMemoryTestActivity.isFinishing()){
                outOfMemoryTestActivity.handleAsyncTaskButton.setText("处理AsyncTask内存溢出");
            }
        }
    }

    /**
     * Static, so the handler's own class holds no implicit reference to the activity.
     */
    private static class WeakMessageHandler extends WeakHandler<OutOfMemoryTestActivity> {
        private WeakMessageHandler(OutOfMemoryTestActivity target) {
            super(target);
        }

        @Override
        protected void handleMessage(OutOfMemoryTestActivity activity, Message msg) {
            // onClickHandleHandler finishes the activity right after posting, so this check is
            // already true when the message arrives.
            if (!activity.isFinishing()){
                activity.handleHandlerButton.setText("处理Handler内存溢出");
            }
        }
    }

    private void findViews(){
        asyncTaskButton = (Button)findViewById(R.id.btnAsyncTask);
        handleAsyncTaskButton = (Button)findViewById(R.id.btnHandleAsyncTask);
        handlerButton = (Button)findViewById(R.id.btnHandler);
        handleHandlerButton = (Button)findViewById(R.id.btnHandleHandler);
    }

    /**
     * AsyncTask会导致内存泄露
     * @param view 视图对象
     */
    public void onClickAsyncTask(View view){
        new SleepAsyncTask().execute();
        finish();
    }

    public void onClickHandleAsyncTask(View view){
        new WeakSleepAsyncTask(this).execute();
        finish();
    }

    public void onClickHandler(View view){
        // A what of 0 is the default, and neither handler reads it.
        Message message = new Message();
        message.what = 0;
        handler.sendMessageDelayed(message,120000);
        finish();
    }

    public void onClickHandleHandler(View view){
        Message message = new Message();
        message.what = 0;
        // The handler is not stored anywhere else. The pending message keeps it alive as its
        // target until delivery.
        new WeakMessageHandler(this).sendMessageDelayed(message,120000);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_of_memory_test);
        findViews();
    }
}
