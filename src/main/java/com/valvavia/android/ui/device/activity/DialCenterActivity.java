/*
 * Shows the watch faces offered for the paired device in a three-column grid and sends the
 * selected face to the watch over BLE. The presenter loads the list and showDialData fills the
 * adapter. A tap on btnSend starts a send. Type 0 faces need only a start command. Other faces are
 * downloaded on a worker thread, passed back through handler, scaled to the dial size and streamed
 * in blocks by sendPackets. The sending flag, AppApplication.flagE and btnSend's state are set
 * together when a send starts and cleared together when it ends. A 301 or 302 message bumps
 * sendGeneration so that callbacks from the abandoned transfer are ignored.
 */
package com.valvavia.android.ui.device.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valvavia.android.R;
import com.valvavia.android.app.AppApplication;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.BLEDevice;
import com.valvavia.android.model.bean.BaseMessage;
import com.valvavia.android.model.bean.DicalDataBean;
import com.valvavia.android.model.bean.DicalDetail;
import com.valvavia.android.persenter.device.DialCenterPresenter;
import com.valvavia.android.ui.device.adapter.DialCenterAdapter;
import com.valvavia.android.util.IntentUtil;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ThreadUtil;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.util.image.BitmapBuilder;
import com.valvavia.android.util.image.BitmapUtil;
import com.valvavia.android.util.log.LogUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.base.ui.contract.dial.DialDataView;

public class DialCenterActivity extends BaseMvpActivity<DialCenterPresenter> implements BaseAdapter.OnItemClickListener, DialDataView {
    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.btnSend)
    public Button btnSend;

    public DialCenterAdapter adapter;
    public List<DicalDetail> details = new ArrayList<>();
    public DicalDataBean dialData;
    public DicalDetail selectedDetail;
    public boolean sending;
    /**
     * A 301 or 302 abort increments this. The last-write listeners in sendPackets capture it and
     * drop their result if it has changed since. It is volatile so that a read on another thread
     * sees the latest value.
     */
    private volatile int sendGeneration = 0;
    /**
     * Parsed from the size string in showDialData. Together with dialHeight it sets the scale
     * target and the byte count width*height*2 sent in the start command.
     */
    public int dialWidth;
    public int dialHeight;
    /**
     * The download thread writes this before posting message 1, and sendDialBitmap reads it. It is
     * null after a bad URL or an I/O error.
     */
    public Bitmap dialBitmap;

    // Message 1 is posted once the dial image has been downloaded
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                LogUtil.log("开始发送");
                sendDialBitmap();
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_dial_canter;
    }

    @Override
    public void initViews() {
        super.initViews();
        Log.d("ggf32d", "点击表盘DialCenterActivity");
        backgroundView.setVisibility(View.GONE);
        titleText.setText(getResources().getString(R.string.watch_face));
        rightImage.setImageResource(R.mipmap.dial_edit);
        rightImage.setOnClickListener(v -> onDialEditClick(v));

        // The adapter is attached later, in showDialData, once the presenter returns the list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        BLEDevice bleDevice = SPHelper.getBleDevice(65);
        // The device's product value selects which face list to load. The result arrives through
        // showDialData.
        presenter.loadDialCenter(bleDevice.mDeviceProduct);
    }

    private void onDialEditClick(View view) {
        // Editing is blocked during a transfer. Otherwise the editor can open only after
        // showDialData has stored data that has templates.
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            if (dialData != null && dialData.getTemplates() != null) {
                Bundle bundle = new Bundle();
                // The whole bean goes to the editor as a Serializable extra under the key "data".
                bundle.putSerializable("data", dialData);
                IntentUtil.startActivity(this, DialCenterEditActivity.class, bundle);
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // The selection is locked while sending, because sendDialBitmap reads selectedDetail after
        // the download finishes.
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            adapter.setSelectedPosition(position);
            selectedDetail = details.get(position);
        }
    }

    @Override
    public void showDialData(DicalDataBean data) {
        this.dialData = data;
        // With no details there is nothing to show, so the screen closes.
        if (dialData == null || dialData.getDetails() == null) {
            finish();
            return;
        }
        details = dialData.getDetails();
        String size = data.getDialSizeString();
        // The size string has the form "width*height". For example, "240*240" splits into two
        // parts, giving a 240 by 240 dial. The asterisk is escaped because split takes a regex.
        String[] split = size.split("\\*");
        dialWidth = Integer.parseInt(split[0]);
        dialHeight = Integer.parseInt(split[1]);
        adapter = new DialCenterAdapter(this, details, dialWidth, dialHeight);
        // The first face starts out selected, so btnSend has a selectedDetail before any tap.
        adapter.setSelectedPosition(0);
        selectedDetail = details.get(0);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    public void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        int code = message.getType();
        switch (code) {
            // Types 301 and 302 both abort a running send. Outside a send they are ignored.
            case 301:
            case 302:
                if (sending) {
                    sending = false;
                    // Invalidates the listeners still pending from sendPackets, so a late success
                    // can neither resume the stream nor report success.
                    sendGeneration++;
                    AppApplication.flagE = false;
                    btnSend.setEnabled(true);
                    btnSend.setText(getResources().getString(R.string.dial_center_use));
                    btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                    ToastUtil.show(getResources().getString(R.string.send_faild));
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Leaving the screen is refused until the current transfer clears sending.
        if (sending) {
            showToast(getResources().getString(R.string.send_ing));
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothLe.getDefault().setTag(className);
    }

    @OnClick(R.id.btnSend)
    public void sendDialToDevice() {
        // The flag, the global flagE and the disabled button are all set before any write, so a
        // second tap or an edit cannot start a parallel send.
        sending = true;
        AppApplication.flagE = true;
        btnSend.setEnabled(false);

        // Type 0 sends only the start command, which carries the code, the type and the byte count
        // width*height*2 (a 240 by 240 dial gives 115200). No image is downloaded or streamed.
        if (selectedDetail.getType() == 0) {
            byte[] cmd = CmdHelper.buildDialStartCmd(selectedDetail.getCode(), selectedDetail.getType(), dialWidth * dialHeight * 2);
            BluetoothLe.getDefault().writeDataWithListener(cmd, new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    // Write callbacks may arrive off the UI thread, so view updates are posted
                    // back with runOnUiThread.
                    ThreadUtil.runOnUiThread(() -> {
                        onSendSuccess();
                    });
                }

                @Override
                public void onWriteFailure(WriteBleException exception) {
                    Log.d("ggf32d", "发送失败:" + exception);
                    ThreadUtil.runOnUiThread(() -> {
                        resetSendState();
                    });
                }

                private void onSendSuccess() {
                    ToastUtil.show(getResources().getString(R.string.send_success));
                    sending = false;
                    AppApplication.flagE = false;
                    btnSend.setEnabled(true);
                    Log.d("ggf32d", "发送完成:");
                }

                private void resetSendState() {
                    sending = false;
                    AppApplication.flagE = false;
                    btnSend.setEnabled(true);
                    btnSend.setText(getResources().getString(R.string.dial_center_use));
                    btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                    ToastUtil.show(getResources().getString(R.string.send_faild));
                }
            });

        } else {
            // Other types switch btnSend to the btn_submit_normle background, then fetch the image
            // off the UI thread. Handler message 1 continues the send in sendDialBitmap.
            btnSend.setBackgroundResource(R.drawable.btn_submit_normle);
            LogUtil.log("下载图片");
            downloadImageAsync(selectedDetail.getImageUrl());
        }
    }
    public final void sendDialBitmap() {
        // Scales the downloaded image to the dial width and height parsed in showDialData.
        Bitmap dialBitmapResized = BitmapBuilder.scaleBitmap(dialBitmap, dialWidth, dialHeight);
        // A null scaled bitmap ends the send with the same reset and failure toast as a failed
        // write.
        if (dialBitmapResized == null) {
            sending = false;
            AppApplication.flagE = false;
            btnSend.setEnabled(true);
            btnSend.setText(getResources().getString(R.string.dial_center_use));
            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
            ToastUtil.show(getResources().getString(R.string.send_faild));
            return;
        }
        LogUtil.log("压缩前图片的大小:" + dialBitmapResized.getByteCount() + "M宽度为" + dialBitmapResized.getWidth() + "高度为" + dialBitmapResized.getHeight() + "," + dialBitmapResized.getConfig().name());
        byte[] bitmapBytes = BitmapUtil.bitmapToBytes(dialBitmapResized);
        // The start command is written first, and streaming begins at block 0 only after that
        // write succeeds.
        byte[] cmd = CmdHelper.buildDialStartCmd(selectedDetail.getCode(), selectedDetail.getType(), dialWidth * dialHeight * 2);
        BluetoothLe.getDefault().writeDataWithListener(cmd, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                // Starts the block chain. Each later block is requested from the success callback
                // of the previous block's last write.
                sendPackets(bitmapBytes, 0);
            }

            @Override
            public void onWriteFailure(WriteBleException exception) {
                ThreadUtil.runOnUiThread(() -> {
                    resetSendState();
                });
            }

            private void resetSendState() {
                sending = false;
                AppApplication.flagE = false;
                btnSend.setEnabled(true);
                btnSend.setText(getResources().getString(R.string.dial_center_use));
                btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                ToastUtil.show(getResources().getString(R.string.send_faild));
            }
        });
    }

    public final void downloadImageAsync(String url) {
        // Android forbids network I/O on the main thread, so the fetch runs on a new plain thread.
        new Thread(() -> downloadImage(url)).start();
    }

    private void downloadImage(String url) {
        URL imageUrl = null;
        try {
            imageUrl = new URL(url);
        } catch (MalformedURLException e) {
            // A bad URL still posts message 1, so the send path runs with a null image instead of
            // leaving sending stuck true.
            dialBitmap = null;
            handler.sendEmptyMessage(1);
            return;
        }
        // Records that message 1 has gone out, so an IOException from is.close() afterwards does
        // not post it again and start a second send.
        boolean posted = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
            conn.setDoInput(true);
            conn.connect();
            InputStream is = conn.getInputStream();
            // dialBitmap is assigned before the post, so the handler sees the decoded image.
            dialBitmap = BitmapFactory.decodeStream(is);
            handler.sendEmptyMessage(1);
            posted = true;
            is.close();
        } catch (IOException e) {
            if (!posted) {
                dialBitmap = null;
                handler.sendEmptyMessage(1);
            }
        }
    }

    // Sends the data in 512-byte blocks; the next block starts once the last write of the current block succeeds
    public final void sendPackets(byte[] data, int packetIndex) {
        // The block count is the ceiling of length/512. For example, 115200 bytes give exactly 225
        // blocks, while 1000 bytes give one full block plus a remainder, so 2.
        int size = 512;
        final int packetCount;
        if (data.length % size == 0) {
            packetCount = data.length / size;
        } else {
            packetCount = (data.length / size) + 1;
        }
        // splitDialData turns block packetIndex into the list of commands to write. Only the last
        // of these gets a listener.
        List<byte[]> cmds = CmdHelper.splitDialData(data, packetIndex);
        // Captured before writing, so the callbacks can tell whether a 301 or 302 abort happened
        // in the meantime.
        final int generation = sendGeneration;
        for (int i = 0; i < cmds.size(); i++) {
            if (i == cmds.size() - 1) {
                byte[] finalCmd = cmds.get(i);
                BluetoothLe.getDefault().writeDataWithListener(finalCmd, new OnLeWriteCharacteristicListener() {
                    @Override
                    public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                        ThreadUtil.runOnUiThread(() -> {
                            // A callback from an aborted send is dropped without touching the UI.
                            if (generation != sendGeneration) {
                                return;
                            }
                            onPacketWritten(packetIndex, packetCount, data);
                        });
                    }

                    @Override
                    public void onWriteFailure(WriteBleException exception) {
                        ThreadUtil.runOnUiThread(() -> {
                            if (generation != sendGeneration) {
                                return;
                            }
                            resetSendState();
                        });
                    }

                    private void onPacketWritten(int packetIndex, int packetCount, byte[] data) {
                        // Recurses into the next block until index packetCount - 1 has been
                        // written. Progress uses the block just finished: after block 112 of 225,
                        // the button shows 112*100/225 = 49%.
                        if (packetIndex < packetCount - 1) {
                            btnSend.setText(packetIndex * 100 / packetCount + "%");
                            sendPackets(data, packetIndex + 1);
                        } else {
                            // After the last block comes the success toast and a full UI reset,
                            // including the button's text and background.
                            ToastUtil.show(getResources().getString(R.string.send_success));
                            sending = false;
                            AppApplication.flagE = false;
                            btnSend.setEnabled(true);
                            btnSend.setText(getResources().getString(R.string.dial_center_use));
                            btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                        }
                    }

                    private void resetSendState() {
                        sending = false;
                        AppApplication.flagE = false;
                        btnSend.setEnabled(true);
                        btnSend.setText(getResources().getString(R.string.dial_center_use));
                        btnSend.setBackgroundResource(R.drawable.btn_submit_bg);
                        ToastUtil.show(getResources().getString(R.string.send_faild));
                    }
                });
            } else {
                byte[] it = cmds.get(i);
                // The other commands are written without a listener. The next block waits only on
                // the last command's callback.
                BluetoothLe.getDefault().writeData(it);
            }
        }
    }

}
