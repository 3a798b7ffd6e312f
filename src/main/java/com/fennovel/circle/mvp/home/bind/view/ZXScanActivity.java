/*
 * The camera starts only once both the permission grant and the preview surface exist; it stops on
 * pause or surface loss and restarts on resume. Frames are skipped while busy, and otherwise they
 * are decoded on a computation thread; a non-empty code that differs from the last refused one
 * goes to bindDevice. busy stays true until that outcome arrives, so at most one decode or bind
 * runs at a time.
 */
package com.fennovel.circle.mvp.home.bind.view;

import android.Manifest;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.fennovel.circle.R;
import com.fennovel.circle.commonlib.been.EventBusModel;
import com.fennovel.circle.commonlib.retrofit.net.net.bean.ResponseResult;
import com.fennovel.circle.commonlib.retrofit.net.net.cancel.RxManager;
import com.fennovel.circle.commonlib.retrofit.net.net.common.DefaultObserver;
import com.fennovel.circle.entity.device.UserDevice;
import com.fennovel.circle.permission.RequestPermissionLisener;
import com.fennovel.circle.permission.RequestPermissionManager;
import com.fennovel.circle.retrofit.RetrofitHelper;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.libbaseview.AnimationUtil;
import com.libbaseview.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.greenrobot.eventbus.EventBus;

/**
 * 扫码添加设备：相机预览帧里的二维码是设备编号，绑定到当前用户后发出 "updata_device"（带新设备）并关闭；
 * 云端拒绝的编号提示云端的消息，继续扫描
 */
public class ZXScanActivity extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /**
     * Receives each decode subscription and is handed to DefaultObserver; clearing it in onDestroy
     * disposes what it holds.
     */
    private final RxManager rxManager = new RxManager();
    private SurfaceHolder holder;
    private Camera camera;
    /**
     * permitted is set only by the permission grant and hasSurface follows the surface callbacks;
     * startCamera needs both.
     */
    private boolean permitted;
    private boolean hasSurface;
    /**
     * 正在识别一帧或绑定一个编号，其间的帧跳过
     */
    private boolean busy;
    /**
     * 云端上次拒绝的编号，不再重复提交
     */
    private String refused;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zxscan);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.scan_title);
        findViewById(R.id.tvBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        holder = ((SurfaceView) findViewById(R.id.svPreview)).getHolder();
        // The callback is registered before the permission request, so surfaceCreated may arrive
        // before or after the grant; both paths call startCamera, and whichever comes second opens
        // the camera.
        holder.addCallback(this);
        RequestPermissionManager.requestPermission(this, new ArrayList<>(Collections.singletonList(Manifest.permission.CAMERA)),
                new RequestPermissionLisener() {
                    @Override
                    public void requestPermissionSucces() {
                        permitted = true;
                        startCamera();
                    }

                    @Override
                    public void requestPermissionRefuse() {
                        Toast.makeText(ZXScanActivity.this, R.string.camera_permission_refused, Toast.LENGTH_SHORT).show();
                        close();
                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();
        startCamera();
    }

    @Override
    protected void onPause() {
        // Stopping before super.onPause releases the camera while the screen is hidden, and
        // onResume reopens it if the surface still exists.
        stopCamera();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        rxManager.clear();
        super.onDestroy();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        hasSurface = true;
        startCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        hasSurface = false;
        stopCamera();
    }

    /**
     * 有权限、预览面已建好时打开后置相机，每一帧回调 onPreviewFrame
     */
    private void startCamera() {
        // The camera != null check makes repeated calls harmless, e.g. when surfaceCreated and
        // onResume both fire.
        if (!permitted || !hasSurface || camera != null) {
            return;
        }
        camera = Camera.open();
        // Only the on-screen preview is rotated for portrait; the frame bytes given to
        // onPreviewFrame stay in sensor orientation.
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            stopCamera();
            return;
        }
        camera.setPreviewCallback(this);
        camera.startPreview();
    }

    private void stopCamera() {
        if (camera != null) {
            // The callback is cleared first so no frame is delivered to a camera that is being
            // stopped and released.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    /**
     * 预览帧（NV21）在后台识别，识别出的新编号提交绑定
     */
    @Override
    public void onPreviewFrame(final byte[] data, Camera cam) {
        if (busy) {
            return;
        }
        busy = true;
        // The preview size is read now, on the calling thread, because the camera may be released
        // before the background decode runs.
        final Camera.Size size = cam.getParameters().getPreviewSize();
        rxManager.add(Observable.fromCallable(new Callable<String>() {
            @Override
            public String call() {
                return decode(data, size.width, size.height);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String code) {
                        // An empty string means no QR code was found. Skipping the refused code
                        // stops a rejected label held in front of the lens from being resubmitted
                        // on every frame, and clearing busy lets the next frame in.
                        if (code.isEmpty() || code.equals(refused)) {
                            busy = false;
                        } else {
                            // busy stays true during the request, so no other frame is decoded
                            // until the server answers.
                            bind(code);
                        }
                    }
                }));
    }

    /**
     * NV21 的前 width*height 字节是亮度，识别二维码只需要它；没有二维码时返回空串
     */
    private static String decode(byte[] nv21, int width, int height) {
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(nv21, width, height, 0, 0, width, height, false);
        try {
            // trim makes a code with surrounding spaces or a trailing newline bind the same as the
            // bare code.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText().trim();
        } catch (ReaderException e) {
            // ReaderException covers not-found, checksum and format failures, and all of them are
            // treated as no code.
            return "";
        }
    }

    private void bind(final String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("encoding", code);
        RetrofitHelper.getApiService().bindDevice(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<UserDevice>(rxManager) {
                    @Override
                    public void onSuccess(ResponseResult<UserDevice> result) {
                        EventBusModel model = new EventBusModel();
                        model.tag = "updata_device";
                        model.data = result == null ? null : result.getData();
                        // Posted before close, so the event goes out even though this screen is
                        // finishing.
                        EventBus.getDefault().post(model);
                        close();
                    }

                    // DefaultObserver 已按错误码提示（450003 设备不存在，450004 已绑定）
                    @Override
                    public void onFail(String message) {
                        // Only the most recent refused code is kept, and any other code is still
                        // submitted.
                        refused = code;
                        busy = false;
                    }

                    @Override
                    public void onException(ExceptionReason reason) {
                        // An exception does not mark the code as refused, so the same code is
                        // tried again the next time it is decoded.
                        busy = false;
                    }
                });
    }

    private void close() {
        finish();
        AnimationUtil.animationRunOut(this);
    }
}
