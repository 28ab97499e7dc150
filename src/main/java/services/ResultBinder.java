package services;

import android.os.Binder;
import android.os.Parcel;

import tasks.TaskCompletion;

/**
 * The service answers through this binder: a status, then the result when the status is 0.
 */
public class ResultBinder extends Binder {
    public TaskCompletion completion;
    public int kind;

    public ResultBinder(TaskCompletion completion, int kind) {
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
        int status = data.readInt();
        if (status == 0) {
            this.completion.setResult(data.readString());
        } else {
            this.completion.setFailure(new Exception("Play services status " + status));
        }
        return true;
    }
}
