// Replacement for RxDownload2 (zlc.season.rxdownload2.RxDownload, unserved): downloads a URL into a file with
// HttpURLConnection on the io Scheduler, emitting a DownloadStatus as the bytes arrive and completing when the
// file is written (or erroring on a failed request or write).
package zlc.season.rxdownload2;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;
import zlc.season.rxdownload2.entity.DownloadStatus;

public class RxDownload {
    private static RxDownload instance;

    private RxDownload() {
    }

    public static synchronized RxDownload getInstance(Context context) {
        if (instance == null) {
            instance = new RxDownload();
        }
        return instance;
    }

    /**
     * Each subscription opens one connection and writes the file from its first byte, replacing
     * any earlier copy, unlike RxDownload2, which can resume a partial download with range
     * requests.
     */
    public Observable<DownloadStatus> download(final String url, final String saveName, final String savePath) {
        return Observable.create(new ObservableOnSubscribe<DownloadStatus>() {
            @Override
            public void subscribe(ObservableEmitter<DownloadStatus> emitter) throws Exception {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try {
                    if (connection.getResponseCode() / 100 != 2) {
                        throw new IOException("HTTP " + connection.getResponseCode() + " for " + url);
                    }
                    long total = connection.getContentLength();
                    File dir = new File(savePath);
                    dir.mkdirs();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(new File(dir, saveName));
                    try {
                        byte[] buffer = new byte[8192];
                        long done = 0;
                        long lastPercent = -1;
                        int read;
                        while ((read = in.read(buffer)) != -1 && !emitter.isDisposed()) {
                            out.write(buffer, 0, read);
                            done += read;
                            DownloadStatus status = new DownloadStatus(done, total < 0 ? done : total);
                            // One status per percent, so a large file does not flood the subscriber.
                            if (status.getPercentNumber() != lastPercent) {
                                lastPercent = status.getPercentNumber();
                                emitter.onNext(status);
                            }
                        }
                    } finally {
                        out.close();
                        in.close();
                    }
                    emitter.onComplete();
                } finally {
                    connection.disconnect();
                }
            }
        }).subscribeOn(Schedulers.io());
    }
}
