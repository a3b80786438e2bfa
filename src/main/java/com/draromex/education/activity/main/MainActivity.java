/*
 * Runs the home screen, where the user picks a countdown length and a tag, then starts a timer in
 * a bound foreground service and opens the focus screen. onCreate wires the click handlers and
 * then starts and binds the service. The ServiceConnection stores the service reference that
 * startTimer, refreshState and onDestroy read, and registers a tick listener that updates the
 * hourglass view when a run ends. Each onResume loads an interstitial ad and redraws the duration
 * text. The first onResume also initialises ads, may start a once-a-minute heartbeat, and checks
 * for a new version, which can lead to a market redirect or to an APK download that is checked
 * against this app's package name and signatures before it is installed.
 */
package com.draromex.education.activity.main;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import api.ApiClient;
import api.ApiService;

import com.google.gson.JsonObject;
import com.jiasheng.fanqie.R;
import com.draromex.education.activity.SettingActivity;
import com.draromex.education.activity.other.EditActivity;
import com.draromex.education.activity.other.HistoryActivity;
import com.draromex.education.activity.other.ZhuanActivity;
import com.draromex.education.databinding.MainActivityBinding;
import com.draromex.education.db.entity.TagData;
import com.draromex.education.dialog.DurationDialog;
import com.draromex.education.dialog.TagDialog;
import com.draromex.education.service.ZhuanService;
import com.draromex.utillib.activity.BaseActivity;
import com.draromex.utillib.dialog.VersionDialog;

import device.DeviceInfo;

import theme.ThemeColors;
import theme.ThemeManager;

import download.DownloadCallback;
import download.DownloadManager;
import download.DownloadTask;

import io.reactivex.disposables.Disposable;

import config.AppConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.ObservableSource;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ad.AdManager;

import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @Description: 主页
 */
public class MainActivity extends BaseActivity {
    private MainActivityBinding binding;
    /**
     * Bound service instance. It is null until onServiceConnected runs and again after
     * onServiceDisconnected, so the click and refresh paths check it before use.
     */
    private ZhuanService service;

    /**
     * Set on the first ad load, so the interstitial is shown at most once per activity instance
     * even though loadInterstitialAd runs on every onResume.
     */
    private boolean adShown;
    /**
     * Guards the one-time work in refreshState (ad init, heartbeat, version check) so it runs on
     * the first onResume only.
     */
    private boolean init;

    /**
     * Countdown length in milliseconds. The default 1500 * 1000 is 1,500,000 ms, which
     * refreshState shows as 00:25. It is written only by updateCountdownText and passed to the
     * service when a run starts.
     */
    private long duration = 1500 * 1000;  // 当前时长
    /**
     * Stays null until a tag is chosen, and startTimer then sends tag id 0.
     */
    private TagData selectedTag;  // 当前选择的标签

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = MainActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Initialised here so that an update download started later from checkVersion can use the
        // shared instance; it is released in onDestroy.
        DownloadManager.init(this);

        fitStatusBar(binding.ivHistory);

        // Sets theme colors on the shared ThemeManager instance rather than on this view only.
        ThemeManager.getInstance().setThemeColors(new ThemeColors() {
            @Override
            public int getBackgroundColor() {
                return Color.parseColor("#F9F0DE");
            }

            @Override
            public int getPrimaryColor() {
                return Color.parseColor("#E76142");
            }
        });

        binding.tvDuration.setOnClickListener(this::showDurationDialog);
        binding.tvTip.setOnClickListener(this::showTagDialog);
        binding.btnStart.setOnClickListener(this::startTimer);

        binding.sandGlassView.setProgress(500);
        binding.sandGlassView.setOnClickListener(this::openZhuanActivity);

        binding.ivSetting.setOnClickListener(this::openSettings);
        binding.ivEdit.setOnClickListener(this::openEditActivity);
        binding.ivHistory.setOnClickListener(this::openHistory);

        // 启动前台服务
        startForegroundService(new Intent(this, ZhuanService.class));
        // 绑定服务
        bindService(new Intent(this, ZhuanService.class), serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * The listener is removed before unbinding so the service stops calling back into this
     * activity. A service whose timer is still running is only unbound and keeps counting. An idle
     * one is also stopped, because it was started with startForegroundService, and unbinding alone
     * does not end a started service.
     */
    @Override
    protected void onDestroy() {
        // service stays null if the binding never connected, and then the binding is only released
        // here and nothing is stopped.
        if (service != null) {
            service.removeListener(serviceListener);
            if (service.isRunning()) {
                // 解绑现有连接（不销毁服务）
                unbindService(serviceConnection);
            } else {
                // 解绑现有连接(销毁服务)
                unbindService(serviceConnection);
                stopService(new Intent(this, ZhuanService.class));
            }
        } else {
            unbindService(serviceConnection);
        }
        // Pairs with the DownloadManager.init call in onCreate.
        DownloadManager.getInstance().release();
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs on first show and on every return from another screen, so the duration text and
     * hourglass visibility follow any change made while the user was away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadInterstitialAd();
        refreshState();
    }

    /**
     * 检查版本
     */
    private void checkVersion() {
        // Expects a body holding code and a data object with is_enforce, version, content and
        // download_url. A code other than 200, or a null data, ends the handling with no prompt.
        ApiClient.getInstance().getRetrofit().create(ApiService.class).getVersionInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(@NonNull JsonObject object) {
                        int code = object.get("code").getAsInt();
                        if (code != 200) return;
                        if (object.get("data").isJsonNull()) return;
                        JsonObject dataJson = object.get("data").getAsJsonObject();
                        // An is_enforce of 1 marks a forced update. Cancelling the dialog, a
                        // failed download or a failed package check then closes this activity.
                        final int type = dataJson.get("is_enforce").getAsInt();
                        final String newVersion = dataJson.get("version").getAsString();
                        final String content = dataJson.get("content").getAsString();
                        final String downloadUrl = dataJson.get("download_url").getAsString();
                        String message = "";
                        message += "新版本：" + newVersion;
                        message += "\n类型：" + (type == 1 ? "强制" : "非强制");
                        message += "\n更新内容：" + content;

                        new VersionDialog(MainActivity.this, new VersionDialog.Listener() {
                            @Override
                            public void onConfirm() {
                                // 跳转应用市场或下载安装
                                boolean isRedirectMarket = false;
                                // The store is opened instead of downloading when the lowercased
                                // device brand equals the market_name string resource, or for one
                                // extra brand and market pairing checked below. On every other
                                // device the download URL is used.
                                String brand = Build.BRAND.toLowerCase();
                                String name = getString(R.string.market_name);
                                if (brand.equals(name)) {
                                    isRedirectMarket = true;
                                } else if (brand.equals("honor") && name.equals("huawei")) {
                                    isRedirectMarket = true;
                                }
                                if (isRedirectMarket) {
                                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                    startActivity(intent);
                                    finish();
                                    return;
                                }
                                // type is passed on so that a forced update can still close the
                                // app if the download or its check fails.
                                downloadApk(downloadUrl, type);
                            }

                            @Override
                            public void onCancel() {
                                // 判断是否强制更新
                                if (type == 1) {
                                    finish();
                                }
                            }
                        }).show(message);
                    }

                    // Failures are dropped without feedback, so a failed version check leaves the
                    // home screen usable.
                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 启动心跳
     */
    private void startHeartbeat() {
        // interval emits its first tick one minute after subscribing and one more each minute
        // after that. Each tick is flatMapped into a heartbeat request whose result is ignored.
        // The subscription is held in compositeDisposable, so it keeps firing until that container
        // is disposed.
        ApiService apiService = ApiClient.getInstance().getRetrofit().create(ApiService.class);
        Observable.interval(1, TimeUnit.MINUTES)
                .flatMap(tick -> sendHeartbeat(apiService, tick))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<JsonObject>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(JsonObject object) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 下载APK
     *
     * @param downloadUrl 下载URL
     * @param type        是否强制：type为1强制
     */
    private void downloadApk(String downloadUrl, int type) {
        // The loading overlay stays up during the download and is hidden by the onComplete and
        // onError callbacks.
        showLoading();
        // The file name is the text after the last '/', so .../app-release.apk is saved as
        // app-release.apk in the cache dir. A URL with no '/' keeps its full text, because
        // lastIndexOf returns -1 and substring then starts at 0.
        String fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/") + 1);
        File file = new File(getCacheDir(), fileName);
        final String localPath = file.getAbsolutePath();
        DownloadManager.getInstance()
                .url(downloadUrl)
                .path(localPath)
                .listener(new DownloadCallback() {
                    @Override
                    protected void onComplete(DownloadTask task) {
                        hideLoading();
                        File file = new File(localPath);
                        // Installation is refused unless the archive carries this app's package
                        // name and the same signature set. A rejected file is deleted.
                        if (!matchesInstalledPackage(file)) {
                            file.delete();
                            showToast("安装包校验失败，请重试！");
                            if (type == 1) {
                                finish();
                            }
                            return;
                        }
                        // 安装下载的APK
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // NEW_TASK together with the read grant lets the package installer open
                        // the FileProvider content URI. getUriForFile needs a provider registered
                        // under the packageName + ".fileprovider" authority.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        Uri uri = FileProvider.getUriForFile(MainActivity.this, getPackageName() + ".fileprovider", file);
                        intent.setDataAndType(uri,
                                "application/vnd.android.package-archive");
                        startActivity(intent);
                        // The activity finishes once the install screen has been handed the APK.
                        finish();
                    }

                    @Override
                    protected void onProgress(DownloadTask task, final int progress, int max) {
                        // Float math keeps the ratio before scaling: progress 3 of max 8 gives
                        // 37.5, which the cast truncates to 37%.
                        int percent = (int) (progress * 100.0F / max);
                        setLoadingText("下载新版本：" + percent + "%");
                    }

                    @Override
                    protected void onError(DownloadTask task, Throwable error) {
                        hideLoading();
                        showToast("网络连接错误，请重试！");
                        if (type == 1) {
                            finish();
                        }
                    }

                    @Override
                    protected void onPaused(DownloadTask task, int progress, int max) {

                    }

                    @Override
                    protected void onCancelled(DownloadTask task) {

                    }

                    @Override
                    protected void onResumed(DownloadTask task, int progress, int max) {

                    }
                })
                .start();
    }

    /**
     * 判断APK的包名和签名是否与当前应用一致
     */
    private boolean matchesInstalledPackage(File apk) {
        // Signature lists are compared as sets in both directions, so order does not matter but an
        // extra or missing signature fails. A null archive, another package name, null archive
        // signatures, an installed app reporting none, or any exception all count as a mismatch.
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            List<Signature> archiveSigs = Arrays.asList(archive.signatures);
            List<Signature> installedSigs = Arrays.asList(installed.signatures);
            return archiveSigs.containsAll(installedSigs) && installedSigs.containsAll(archiveSigs);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Builds one request per tick from the device id, brand, model and SDK level plus a fixed
     * version string. The tick value itself is not used.
     */
    private static ObservableSource<JsonObject> sendHeartbeat(final ApiService service, @NonNull Long tick) {
        String deviceId = DeviceInfo.getDeviceId();
        String brand = Build.BRAND;
        String model = Build.MODEL;
        int apiLevel = Build.VERSION.SDK_INT;
        String version = "1.22";
        // A failed request ends only itself, so the next minute's heartbeat still goes out.
        return service.heartbeat(deviceId, brand, model, apiLevel, version).onErrorResumeNext(Observable.empty());
    }

    /**
     * Saves the new length and shows it as HH:MM, rounding leftover whole seconds up to the next
     * minute. For example, 90,500 ms gives 0 h, 1 min and 30 s, so it shows 00:02. Milliseconds
     * under one second are ignored, so 60,500 ms shows 00:01.
     */
    private void updateCountdownText(long timeInMillis) {
        this.duration = timeInMillis;
        // 计算小时
        long hour = timeInMillis / 1000 / 60 / 60;
        // 计算分钟
        timeInMillis -= hour * 1000 * 60 * 60;
        long minute = timeInMillis / 1000 / 60;
        // 计算是否有秒
        timeInMillis -= minute * 1000 * 60;
        long second = timeInMillis / 1000;
        if (second > 0) {
            minute++;
        }
        String hourString = hour + "";
        String minuteString = minute + "";
        // Only single digits are padded; values of 10 or more are shown as they are.
        if (hourString.length() == 1) hourString = "0" + hourString;
        if (minuteString.length() == 1) minuteString = "0" + minuteString;
        binding.tvDuration.setText(hourString + ":" + minuteString);
    }

    /**
     * The dialog opens on the current length, and the chosen millis go through
     * updateCountdownText, which both saves and displays them.
     */
    private void showDurationDialog(View view) {
        new DurationDialog(this, new DurationDialog.DurationSetListener() {
            @Override
            public void onDurationSet(long millis) {
                updateCountdownText(millis);
            }
        }).showWithDuration(duration);
    }

    /**
     * data is dereferenced, so callers must pass a non-null tag.
     */
    private void setSelectedTag(TagData data) {
        this.selectedTag = data;
        binding.tvTip.setText(data.title);
    }

    private void showTagDialog(View view) {
        new TagDialog(this, new TagDialog.TagSelectListener() {
            @Override
            public void onTagSelected(TagData data) {
                setSelectedTag(data);
            }
        }).show();
    }

    /**
     * Does nothing until the service is bound. A run already in progress is ended with
     * stopTimer(2) before the new run starts with the current duration and tag id. Ads are then
     * paused and the focus screen opened.
     */
    private void startTimer(View view) {
        if (service != null) {
            if (service.isRunning()) {
                service.stopTimer(2);
            }
            // 开始计时
            service.startTimer(this.duration,
                    selectedTag != null ? selectedTag.id : 0);
            AdManager.getInstance().pauseAds();
            ZhuanActivity.start(this);
        }
    }

    /**
     * Each navigation handler pauses ads before it leaves this screen.
     */
    private void openZhuanActivity(View view) {
        AdManager.getInstance().pauseAds();
        ZhuanActivity.start(this);
    }

    private void openSettings(View view) {
        AdManager.getInstance().pauseAds();
        SettingActivity.start(this);
    }

    private void openEditActivity(View view) {
        AdManager.getInstance().pauseAds();
        EditActivity.start(this);
    }

    private void openHistory(View view) {
        AdManager.getInstance()
                .pauseAds();
        HistoryActivity.start(this);
    }

    /**
     * Requests ad slot 1 on every resume but shows it only on the first load for this instance;
     * onAdClose does nothing.
     */
    private void loadInterstitialAd() {
        AdManager.getInstance()
                .load(this, 1, new AdManager.AdCallback() {
                    @Override
                    public void onAdLoaded() {

                        if (!adShown) {
                            adShown = true;
                            AdManager.getInstance()
                                    .show(MainActivity.this,
                                            1);
                        }

                    }

                    @Override
                    public void onAdClose() {

                    }
                });
    }

    /**
     * Repeats the HH:MM formatting from updateCountdownText without writing duration, so the saved
     * length is redrawn on return.
     */
    private void refreshState() {
        long timeInMillis = duration;
        // 计算小时
        long hour = timeInMillis / 1000 / 60 / 60;
        // 计算分钟
        timeInMillis -= hour * 1000 * 60 * 60;
        long minute = timeInMillis / 1000 / 60;
        // 计算是否有秒
        timeInMillis -= minute * 1000 * 60;
        long second = timeInMillis / 1000;
        if (second > 0) {
            minute++;
        }
        String hourString = hour + "";
        String minuteString = minute + "";
        if (hourString.length() == 1) hourString = "0" + hourString;
        if (minuteString.length() == 1) minuteString = "0" + minuteString;
        binding.tvDuration.setText(hourString + ":" + minuteString);
        // Before the service connects, the hourglass keeps its current visibility;
        // onServiceConnected sets it once binding completes.
        if (service != null) {
            binding.sandGlassView.setVisibility(service.isRunning() ? View.VISIBLE : View.INVISIBLE);
        }
        // On the first resume only, ads are initialised, the heartbeat starts only when
        // AppConfig.channelType is 0, and the version check runs.
        if (!init) {
            init = true;
            AdManager.getInstance().init();
            if (AppConfig.channelType == 0) {
                startHeartbeat();
            }
            checkVersion();
        }
    }

    /**
     * The binder is cast to the service's LocalBinder to reach the service instance directly, and
     * the tick listener is attached at once.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder serviceBinder) {
            ZhuanService.LocalBinder binder = (ZhuanService.LocalBinder) serviceBinder;
            service = binder.getService();
            service.addListener(serviceListener);
            binding.sandGlassView.setVisibility(service.isRunning() ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Called when the connection is lost. The listener is added again only when a new
            // connection arrives through onServiceConnected.
            service = null;
        }
    };

    /**
     * Ticks are ignored here. Only the end of a run matters, when the hourglass visibility is set
     * from whether the service still reports a run.
     */
    private final ZhuanService.TickListener serviceListener = new ZhuanService.TickListener() {
        @Override
        public void onTick(long remaining) {

        }

        @Override
        public void onFinish() {
            binding.sandGlassView.setVisibility(service.isRunning() ? View.VISIBLE : View.INVISIBLE);
        }
    };

}
