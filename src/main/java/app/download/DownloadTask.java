/*
 * Downloads one file from a configurable server after fetching its expected checksum, shows
 * progress in a dialog and reports the outcome to a ResultListener. The work runs as a small state
 * machine. start3 prepares the target and moves to state 1 (fetch checksum), a usable reply leads
 * to 2 (download), a verified download leads to 5, state 6 updates the progress text, and 3 or 4
 * end in failure. handleState runs every transition on the main thread, while waits and hashing
 * run on short-lived worker threads. One retriesLeft budget is shared by checksum, download and
 * verification failures, and each retry first waits five seconds.
 */
package app.download;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.xutils.common.Callback;
import org.xutils.http.XHttp;
import org.xutils.http.download.OssCdnDownloader;

import AppR.ResString;

import unitconv.HexCodec;
import unitconv.NetworkUtils;

public class DownloadTask
{
    private Context context;
    private String carName;
    /**
     * Set by fetchChecksum before state 2, then compared in onSuccess with the "md5:length" text
     * from computeFileSignature.
     */
    private String remoteChecksum;
    private String serial;
    private File targetFile;
    private String fileName;
    /**
     * Each failed attempt at any stage decrements this counter. Starting from 6, the
     * post-decrement check allows six retries (values 6 down to 1), and the seventh failure ends
     * in state 3.
     */
    private int retriesLeft;
    /**
     * Percentage from the latest onProgress, read by state 6 on the main thread.
     */
    private int progress;
    /**
     * Base dialog text: state 6 appends the percentage and state 1 restores the plain text.
     */
    private String message;
    private ProgressDialog progressDialog;
    ResultListener listener;
    
    /**
     * Shows a non-cancelable dialog immediately. It stays up across retries, except after a
     * download error, after which state 2 shows it again.
     */
    public DownloadTask(final Context context, final String fileName, final String carName, final ResultListener listener) {
        this.retriesLeft = 6;
        this.fileName = fileName;
        this.carName = carName;
        // The device serial is sent with both requests as the sn parameter.
        this.serial = Build.SERIAL;
        this.context = context;
        this.listener = listener;
        this.message = context.getResources().getString(ResString.downloading);
        // Same path as CacheFiles builds with dir carName + "/", so CacheFiles calls with that dir
        // and fileName reach this file.
        this.targetFile = new File(CacheFiles.cacheDir + carName + "/" + fileName);
        if (CacheFiles.baseDir != null) {
            this.targetFile = new File(CacheFiles.baseDir, fileName);
        }
        (this.progressDialog = new ProgressDialog(context, 0)).setMessage(this.message);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
    
    // The download server, host[:port]; the "host" setting of the "download" preferences points it
    // at another machine.
    static String serverHost(final Context context) {
        return context.getSharedPreferences("download", Context.MODE_PRIVATE).getString("host", "192.168.3.3");
    }

    private void startDownload() {
        final StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(serverHost(this.context));
        sb.append("/online/kmsfls?sn=%s&file=%s&car=%s");
        // The serial, fileName without its first character, and carName fill the three %s slots in
        // that order, while targetFile uses fileName whole.
        final String format = String.format(sb.toString(), this.serial, this.fileName.substring(1), this.carName);
        OssCdnDownloader.download(format, true, this.targetFile.getAbsolutePath(), new OssCdnDownloader.Listener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(long current, long total) {
                // For example, 512 of 2048 bytes gives 25; multiplying before dividing keeps the
                // integer result exact.
                DownloadTask.this.progress = (int)(current * 100L / total);
                DownloadTask.this.handleState(6);
            }

            @Override
            public void onError() {
                // The dialog is hidden during the retry wait, and state 2 shows it again before
                // the next download.
                DownloadTask.this.progressDialog.dismiss();
                DownloadTask.this.retryLater(2);
            }

            @Override
            public void onCancel() {
                DownloadTask.this.handleState(3);
            }

            @Override
            public void onSuccess(final File file) {
                // Hashing the whole file runs on a worker thread, and the outcome returns to the
                // main thread through handleState.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        final String signature = DownloadTask.this.computeFileSignature(file);
                        if (signature != null && signature.equals(DownloadTask.this.remoteChecksum)) {
                            // XML files get no header. Other files are stamped with the CacheFiles
                            // digest so that verifyCachedFile can check them later.
                            if (!file.getAbsolutePath().endsWith(".xml")) {
                                CacheFiles.writeHeader(file);
                            }
                            DownloadTask.this.handleState(5);
                            return;
                        }
                        // A mismatch restarts at state 1, so the checksum is fetched again before
                        // the next download instead of reusing the old one.
                        if (DownloadTask.this.retriesLeft-- > 0) {
                            try {
                                Thread.sleep(5000L);
                            }
                            catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            DownloadTask.this.handleState(1);
                            return;
                        }
                        DownloadTask.this.handleState(3);
                    }
                }).start();
            }
        });
    }
    
    // Lowercase MD5 hex of the whole file followed by ":" and the file length
    private String computeFileSignature(File file) {
        InputStream stream = null;
        try {
            final MessageDigest instance = MessageDigest.getInstance("MD5");
            stream = new FileInputStream(file);
            final byte[] array = new byte[1024];
            while (true) {
                final int read = stream.read(array);
                if (read <= 0) {
                    break;
                }
                instance.update(array, 0, read);
            }
            stream.close();
            // Spaces are removed and the hex is lowercased, then ":" and the byte length are
            // appended. A 2048-byte file gives 32 hex characters followed by ":2048", the form
            // expected from the checksum reply.
            return HexCodec.bytesToHex(instance.digest()).replaceAll(" ", "").toLowerCase() + ":" + file.length();
        }
        catch (FileNotFoundException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        catch (NoSuchAlgorithmException ex) {
            ex.printStackTrace();
            return null;
        }
        finally {
            if (stream != null) {
                try {
                    stream.close();
                }
                catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
    }
    
    private void fetchChecksum() {
        final StringBuilder sb = new StringBuilder();
        sb.append("http://");
        sb.append(serverHost(this.context));
        sb.append("/online/kmskey?sn=%s&file=%s&car=%s");
        final String format = String.format(sb.toString(), this.serial, this.fileName.substring(1), this.carName);
        XHttp.httpGet(format, new Callback.CommonCallback<String>() {
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed checksum request retries the same step after the wait.
                DownloadTask.this.retryLater(1);
            }

            @Override
            public void onSuccess(final String result) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A reply longer than 32 characters (the length of an MD5 hex string
                        // alone) is accepted as the checksum; shorter replies are retried from
                        // state 1.
                        if (result.length() > 32) {
                            DownloadTask.this.remoteChecksum = result;
                            DownloadTask.this.handleState(2);
                            return;
                        }
                        if (DownloadTask.this.retriesLeft-- > 0) {
                            try {
                                Thread.sleep(5000L);
                            }
                            catch (InterruptedException ex) {
                                ex.printStackTrace();
                            }
                            DownloadTask.this.handleState(1);
                        }
                        else {
                            DownloadTask.this.handleState(3);
                        }
                    }
                }).start();
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onCancelled(final Callback.CancelledException ex) {
            }
        });
    }
    
    /**
     * Off the main thread: while retries are left, waits 5 s and moves to retryState; else fails
     * with state 3.
     */
    private void retryLater(final int retryState) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DownloadTask.this.retriesLeft-- > 0) {
                    try {
                        // The sleep runs on its own thread so the main looper is not blocked, and
                        // an interrupt only cuts the wait short.
                        Thread.sleep(5000L);
                    }
                    catch (InterruptedException ex) {
                        ex.printStackTrace();
                    }
                    DownloadTask.this.handleState(retryState);
                    return;
                }
                DownloadTask.this.handleState(3);
            }
        }).start();
    }

    private void handleState(final int state) {
        // Each transition is posted to the main looper, where the dialog is updated and the next
        // network call is started.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                switch (state) {
                    case 5: {
                        if (DownloadTask.this.listener != null) {
                            // Result codes map from states: 5 gives 0, 4 gives -1 and 3 gives -2.
                            // Each terminal state also dismisses the dialog if it is still
                            // showing.
                            DownloadTask.this.listener.onResult(0);
                        }
                        if (DownloadTask.this.progressDialog != null && DownloadTask.this.progressDialog.isShowing()) {
                            DownloadTask.this.progressDialog.dismiss();
                            break;
                        }
                        break;
                    }
                    case 4: {
                        if (DownloadTask.this.listener != null) {
                            DownloadTask.this.listener.onResult(-1);
                        }
                        if (DownloadTask.this.progressDialog != null && DownloadTask.this.progressDialog.isShowing()) {
                            DownloadTask.this.progressDialog.dismiss();
                            break;
                        }
                        break;
                    }
                    case 3: {
                        if (DownloadTask.this.listener != null) {
                            DownloadTask.this.listener.onResult(-2);
                        }
                        if (DownloadTask.this.progressDialog != null && DownloadTask.this.progressDialog.isShowing()) {
                            DownloadTask.this.progressDialog.dismiss();
                            break;
                        }
                        break;
                    }
                    case 6: {
                        DownloadTask.this.progressDialog.setMessage(DownloadTask.this.message + "  " + DownloadTask.this.progress + "%");
                        break;
                    }
                    case 2: {
                        // The dialog may have been dismissed by a download error, so it is shown
                        // again before the download restarts.
                        if (DownloadTask.this.progressDialog != null && !DownloadTask.this.progressDialog.isShowing()) {
                            DownloadTask.this.progressDialog.show();
                        }
                        DownloadTask.this.startDownload();
                        break;
                    }
                    case 1: {
                        DownloadTask.this.progressDialog.setMessage(DownloadTask.this.message);
                        DownloadTask.this.fetchChecksum();
                        break;
                    }
                }
            }
        });
    }
    
    public void start3() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Any earlier copy is removed first, so the download and its verification start
                // without an existing file.
                if (DownloadTask.this.targetFile.exists()) {
                    DownloadTask.this.targetFile.delete();
                }
                DownloadTask.this.targetFile.getParentFile().mkdirs();
                // Without a network the task ends at once with state 3, which reaches the listener
                // as -2.
                if (!NetworkUtils.isNetworkAvailable(DownloadTask.this.context)) {
                    DownloadTask.this.handleState(3);
                    return;
                }
                DownloadTask.this.handleState(1);
            }
        }).start();
    }
    
    /**
     * Receives 0, -1 or -2 on the main thread, as mapped in handleState.
     */
    public interface ResultListener
    {
        void onResult(int n);
    }
}
