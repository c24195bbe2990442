package scheduler;

import io.reactivex.SingleTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/** Where a server call runs: its work on the io threads, its answer on the main thread. */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static <T> SingleTransformer<T, T> ioToMain() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> SingleTransformer<T, T> applySchedulers() {
        return ioToMain();
    }

    public static <T> SingleTransformer<T, T> io() {
        return ioToMain();
    }
}
