/*
 * Shows the sport modes that a paired Bluetooth LE device supports as two lists, enabled above and
 * disabled below, lets the user move entries between them within a minimum and maximum count, and
 * writes the choice back to the device. initViews registers the write listener and asks the
 * presenter for the product's sport model. showSportModel then seeds sportStatusMap with the
 * supported sport numbers and sends a query command. The awaitingRead flag routes each write
 * callback: while it is true a reply is parsed into the two lists, and once onSaveClick clears it,
 * a reply whose first byte is 0xAF counts as a finished save and closes the screen. sportStatusMap
 * is the state everything shares: its keys decide which sports appear, and its values are packed
 * into the save command.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseMvpActivity;
import com.valvavia.android.model.bean.SportModel;
import com.valvavia.android.persenter.device.SportModelPresenter;
import com.valvavia.android.ui.device.adapter.SportModeAdapter;
import com.valvavia.android.ui.device.bean.SportModeBean;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.ButtonUtils;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.base.ui.contract.dial.SportModelView;

/**
 * Acts both as the presenter's view, receiving the sport model or the empty result, and as the
 * click listener for both list adapters, so every move between lists passes through
 * onItemCheckChanged.
 */
public class SportModeActivity extends BaseMvpActivity<SportModelPresenter> implements SportModeAdapter.OnSportItemClickListener, SportModelView {
    @BindView(R.id.mRecyclerViewShow)
    public RecyclerView mRecyclerViewShow;
    @BindView(R.id.mRecyclerViewHide)
    public RecyclerView mRecyclerViewHide;
    /**
     * Backs the upper list through showAdapter. Its order is the display order, and each entry in
     * it has its status set to true.
     */
    public List<SportModeBean> selectedList = new ArrayList<>();
    /**
     * Backs the lower list. Entries moved here from the upper list are inserted at index 0, so the
     * most recently disabled sport appears first.
     */
    public List<SportModeBean> unselectedList = new ArrayList<>();
    /**
     * Stays null until parseSportSettings finds a disabled sport or the user first moves a sport
     * down; onItemCheckChanged checks for null before using it.
     */
    public SportModeAdapter hideAdapter;
    /**
     * Upper and lower bounds on the size of selectedList. These defaults hold only until
     * showSportModel replaces them with the model's values.
     */
    public int maxCount = 4;
    public int minCount = 0;
    /**
     * Maps each sport number the product supports to whether it is enabled. Sports without a key
     * are left out of both lists and saved as 0; an empty map makes the save button close the
     * screen without writing.
     */
    public  Map<Integer, Boolean> sportStatusMap = new HashMap<>();
    public String productId;
    /**
     * True while the next successful write callback should be read as the device's current
     * settings. False after onSaveClick, when the next callback should be read as the save reply.
     */
    public boolean awaitingRead;
    /**
     * Created only in parseSportSettings, so list clicks that reach onItemCheckChanged can only
     * come after a reply has been parsed.
     */
    public SportModeAdapter showAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_sport_mode;
    }

    /**
     * Receives the product's sport model from the presenter. A null model closes the screen;
     * otherwise the limits are taken from the model and the device is queried for its current
     * flags.
     */
    @Override
    public void showSportModel(SportModel model) {
        if(null == model) {
            finish();
            return;
        }
        maxCount = model.getMax();
        minCount = model.getMin();
        // Every supported sport starts as false. This is only a placeholder that
        // parseSportSettings overwrites with the device's flag; a duplicate sport number collapses
        // into one key.
        for(SportModeBean sportBean: model.getSportmodels()) {
            sportStatusMap.put(sportBean.getSportNo(),false);
        }
        // The loading dialog shown here is dismissed in the write listener, on either success or
        // failure.
        showLoading();
        BluetoothLe.getDefault().writeData(CmdHelper.sportQueryCmd());
    }

    /**
     * Sets awaitingRead and registers the listener before calling loadSportModel. The query that
     * follows the presenter's result therefore finds a listener already in read mode.
     */
    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.sport_mode));
        mRecyclerViewShow.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHide.setLayoutManager(new LinearLayoutManager(this));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        // The product id comes from the stored Bluetooth device record. The presenter uses it to
        // choose the sport model for this product.
        productId = SPHelper.getBleDevice(86).mDeviceProduct;
        awaitingRead = true;
        registerBleListener();
        presenter.loadSportModel(productId);
        rightTextButton.setOnClickListener(v -> onSaveClick(v));
    }

    /**
     * Moves one sport between the lists. When isChecked is true, position indexes selectedList and
     * the entry moves down; when it is false, position indexes unselectedList and the entry moves
     * up.
     */
    @Override
    public void onItemCheckChanged(View view, int position, boolean isChecked) {
        if(isChecked) {
            // The lower list is made visible before the minimum check, because parseSportSettings
            // hides it when no sport was disabled.
            mRecyclerViewHide.setVisibility(View.VISIBLE);
            // Refuses to go below the minimum. For example, with minCount 1 and a single enabled
            // sport, size 1 <= 1, so a toast is shown and nothing moves.
            if(selectedList.size() <= minCount) {
                showToast(getResources().getString(R.string.sport_mode_tips_less));
                return;
            }
            SportModeBean removeBean = selectedList.get(position);
            removeBean.setSportStaus(false);
            selectedList.remove(position);
            showAdapter.notifyDataSetChanged();
            // hideAdapter is null when the parsed reply had no disabled sport. The bean is put
            // into unselectedList first, and then the adapter is built around that list.
            if (null == hideAdapter) {
                unselectedList.add(0, removeBean);
                hideAdapter = new SportModeAdapter(this, unselectedList);
                hideAdapter.setOnSportItemClickListener(this);
                mRecyclerViewHide.setAdapter(hideAdapter);
            }else {
                hideAdapter.add(0, removeBean);
            }
            // Keeps the map in step with the lists, so the save command reflects this move.
            sportStatusMap.put(removeBean.getSportNo(),false);
        } else {
            // Refuses to go above the maximum. For example, with maxCount 4 and four sports
            // already enabled, 4 >= 4, so a toast is shown.
            if(selectedList.size() >= maxCount) {
                showToast(getResources().getString(R.string.sport_mode_tips_more));
                return;
            }
            SportModeBean removeBean = unselectedList.get(position);
            removeBean.setSportStaus(true);
            unselectedList.remove(position);
            hideAdapter.notifyDataSetChanged();
            // Passing selectedList.size() as the index appends the sport to the end of the enabled
            // list.
            showAdapter.add(selectedList.size(), removeBean);
            showAdapter.notifyDataSetChanged();
            sportStatusMap.put(removeBean.getSportNo(),true);
        }

    }

    /**
     * 保存点击事件
     */
    private void onSaveClick(View view) {
        // Repeated quick taps on the same view id are ignored, so a save is not sent twice.
        if(ButtonUtils.isFastClickId(view.getId())){
            return;
        }
        // The map is empty when no sport model has been applied or the model listed no sports. The
        // screen closes without writing anything.
        if(sportStatusMap.isEmpty()){
            finish();
            return;
        }
        showLoading();
        // Builds a 20-byte frame. Bytes 0 to 3 are a fixed header, bytes 4 to 7 hold sport flags,
        // bytes 8 to 18 are unused flags, and byte 19 is the checksum.
        byte[] cmd = new byte[20];
        cmd[0] = (byte) 0x2F;
        cmd[1] = 0x10;
        cmd[2] = 0x00;
        cmd[3] = 0x02;
        // one flag per sport number, packed into bytes 4..7 in reverse bit order
        byte[] byte1 = new byte[8];
        // Sport n goes into flag array n / 8 at index 7 - n % 8, and a missing key writes 0 just
        // as false does. For example, sport 10 lands in byte2[5], which becomes cmd[5].
        byte1[7] = (byte) (sportStatusMap.containsKey(0) ? (sportStatusMap.get(0) ? 1 : 0) : 0);
        byte1[6] = (byte) (sportStatusMap.containsKey(1) ? (sportStatusMap.get(1) ? 1 : 0) : 0);
        byte1[5] = (byte) (sportStatusMap.containsKey(2) ? (sportStatusMap.get(2) ? 1 : 0) : 0);
        byte1[4] = (byte) (sportStatusMap.containsKey(3) ? (sportStatusMap.get(3) ? 1 : 0) : 0);
        byte1[3] = (byte) (sportStatusMap.containsKey(4) ? (sportStatusMap.get(4) ? 1 : 0) : 0);
        byte1[2] = (byte) (sportStatusMap.containsKey(5) ? (sportStatusMap.get(5) ? 1 : 0) : 0);
        byte1[1] = (byte) (sportStatusMap.containsKey(6) ? (sportStatusMap.get(6) ? 1 : 0) : 0);
        byte1[0] = (byte) (sportStatusMap.containsKey(7) ? (sportStatusMap.get(7) ? 1 : 0) : 0);
        byte[] byte2 = new byte[8];
        byte2[7] = (byte) (sportStatusMap.containsKey(8) ? (sportStatusMap.get(8) ? 1 : 0) : 0);
        byte2[6] = (byte) (sportStatusMap.containsKey(9) ? (sportStatusMap.get(9) ? 1 : 0) : 0);
        byte2[5] = (byte) (sportStatusMap.containsKey(10) ? (sportStatusMap.get(10) ? 1 : 0) : 0);
        byte2[4] = (byte) (sportStatusMap.containsKey(11) ? (sportStatusMap.get(11) ? 1 : 0) : 0);
        byte2[3] = (byte) (sportStatusMap.containsKey(12) ? (sportStatusMap.get(12) ? 1 : 0) : 0);
        byte2[2] = (byte) (sportStatusMap.containsKey(13) ? (sportStatusMap.get(13) ? 1 : 0) : 0);
        byte2[1] = (byte) (sportStatusMap.containsKey(14) ? (sportStatusMap.get(14) ? 1 : 0) : 0);
        byte2[0] = (byte) (sportStatusMap.containsKey(15) ? (sportStatusMap.get(15) ? 1 : 0) : 0);
        byte[] byte3 = new byte[8];
        byte3[7] = (byte) (sportStatusMap.containsKey(16) ? (sportStatusMap.get(16) ? 1 : 0) : 0);
        byte3[6] = (byte) (sportStatusMap.containsKey(17) ? (sportStatusMap.get(17) ? 1 : 0) : 0);
        byte3[5] = (byte) (sportStatusMap.containsKey(18) ? (sportStatusMap.get(18) ? 1 : 0) : 0);
        byte3[4] = (byte) (sportStatusMap.containsKey(19) ? (sportStatusMap.get(19) ? 1 : 0) : 0);
        byte3[3] = (byte) (sportStatusMap.containsKey(20) ? (sportStatusMap.get(20) ? 1 : 0) : 0);
        byte3[2] = (byte) (sportStatusMap.containsKey(21) ? (sportStatusMap.get(21) ? 1 : 0) : 0);
        byte3[1] = (byte) (sportStatusMap.containsKey(22) ? (sportStatusMap.get(22) ? 1 : 0) : 0);
        byte3[0] = (byte) (sportStatusMap.containsKey(23) ? (sportStatusMap.get(23) ? 1 : 0) : 0);
        // Only sports 24 and 25 fall into the fourth flag byte; its other six positions are fixed
        // at 0.
        byte[] byte4 = new byte[8];
        byte4[7] = (byte) (sportStatusMap.containsKey(24) ? (sportStatusMap.get(24) ? 1 : 0) : 0);
        byte4[6] = (byte) (sportStatusMap.containsKey(25) ? (sportStatusMap.get(25) ? 1 : 0) : 0);
        byte4[5] = 0;
        byte4[4] = 0;
        byte4[3] = 0;
        byte4[2] = 0;
        byte4[1] = 0;
        byte4[0] = 0;
        // bitsToByte folds each eight-element flag array into one value, which is cast back to a
        // byte for the frame.
        cmd[4] = (byte) ByteDataConvertUtil.bitsToByte(byte1);
        cmd[5] = (byte) ByteDataConvertUtil.bitsToByte(byte2);
        cmd[6] = (byte) ByteDataConvertUtil.bitsToByte(byte3);
        cmd[7] = (byte) ByteDataConvertUtil.bitsToByte(byte4);
        // Bytes 8 to 18 carry no sport flags; each is built from an array with every flag cleared.
        cmd[8] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[9] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[10] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[11] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[12] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[13] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[14] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[15] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[16] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[17] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        cmd[18] = (byte) ByteDataConvertUtil.bitsToByte(new byte[] {0, 0, 0, 0, 0, 0, 0, 0});
        // The checksum is computed after bytes 0 to 18 are filled in, while slot 19 still holds
        // its initial 0.
        cmd[19] = CmdHelper.checksum(cmd);

        // Cleared before the write, so the listener reads the next success as the save reply and
        // not as settings to parse.
        awaitingRead = false;
        BluetoothLe.getDefault().writeData(cmd);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passes the same className key under which registerBleListener registered this screen's
        // write listener.
        BluetoothLe.getDefault().setTag(className);
    }

    @Override
    public void showSportModelEmpty() {
        finish();
    }

    /**
     * Registers this screen's write callbacks with the shared BluetoothLe instance, keyed by
     * className. Both callbacks dismiss the loading dialog before acting on awaitingRead.
     */
    public final void registerBleListener() {
        BluetoothLe.getDefault().writeWithTag(className, new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException e) {
                // On a write error the loading dialog is dismissed. If the settings query failed,
                // the screen closes, because the map holds no real device state to save.
                dismissDialog();
                if(awaitingRead) {
                    SportModeActivity.this.finish();
                }
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                dismissDialog();
                // Parsing is posted with runOnUiThread because it creates adapters and changes
                // view visibility.
                if(awaitingRead) {
                    runOnUiThread(()->parseSportSettings(characteristic));
                }else {
                    // This is the save-reply path. Only a value whose first byte is 0xAF closes
                    // the screen; any other reply is ignored, and the screen stays open with its
                    // dialog already dismissed.
                    byte[] bytes = new byte[20];
                    BaseCmdUtil.copyBytes(characteristic.getValue(), bytes);
                    // A Java byte is signed, so 0xAF is held as -81. Masking with 0xFF gives 175,
                    // which matches the int literal 0xAF.
                    int cmd0 = bytes[0] & 0xFF;
                    if(cmd0 == 0xAF){
                        // Puts the flag back into read mode before the success toast and finish.
                        awaitingRead = true;
                        showToast(getResources().getString(R.string.save_success));
                        SportModeActivity.this.finish();
                    }
                }

            }
        });
    }

    /**
     * Turns a query reply into the two lists. The value is copied into a 20-byte buffer, and only
     * a first byte of 0xAF is accepted; otherwise nothing changes and awaitingRead stays true, so
     * the next success is parsed again.
     */
    private void parseSportSettings(BluetoothGattCharacteristic characteristic){
        byte[] bytes = new byte[20];
        BaseCmdUtil.copyBytes(characteristic.getValue(), bytes);
        int cmd0 = bytes[0] & 0xFF;
        if(cmd0 == 0xAF){
            // From here on, success callbacks take the save-reply path.
            awaitingRead = false;
            // Both lists are emptied so that a repeated reply rebuilds them instead of adding
            // duplicate entries.
            selectedList.clear();
            unselectedList.clear();
            // bytes 4..7 carry one enabled flag per sport number
            byte[] byte0 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(bytes[4]));
            // The four flag arrays here share their names with onSaveClick's arrays but not their
            // layout. In this method, sport n is read from element n % 8 of the array built from
            // bytes[4 + n / 8].
            byte[] byte1 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(bytes[5]));
            byte[] byte2 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(bytes[6]));
            byte[] byte3 = ByteDataConvertUtil.toBitArray(ByteDataConvertUtil.toUnsignedInt(bytes[7]));


            // A bean is built for every known sport number, but only sports with a key in
            // sportStatusMap are added to a list; the others are dropped.
            SportModeBean sportBean0 = new SportModeBean();
            sportBean0.setSportName(getResources().getString(R.string.sport_type0_walk));
            sportBean0.setSportRes(R.mipmap.sport_type_walk_main);
            sportBean0.setSportNo(0);
            // The key check limits the lists to the product's sports. The map value is then
            // overwritten with the device's flag, so an immediate save sends back the device's own
            // state.
            if (sportStatusMap.containsKey(0)) {
                if(byte0[0] == 1) {
                    sportBean0.setSportStaus(true);
                    selectedList.add(sportBean0);
                    sportStatusMap.put(0,true);
                }else {
                    sportBean0.setSportStaus(false);
                    unselectedList.add(sportBean0);
                    sportStatusMap.put(0,false);
                }
            }

            SportModeBean sportBean1 = new SportModeBean();
            sportBean1.setSportName(getResources().getString(R.string.sport_type0_run));
            sportBean1.setSportRes(R.mipmap.sport_run_main);
            sportBean1.setSportNo(1);
            if (sportStatusMap.containsKey(1)) {
                if(byte0[1] == 1) {
                    sportBean1.setSportStaus(true);
                    selectedList.add(sportBean1);
                    sportStatusMap.put(1,true);
                }else {
                    sportBean1.setSportStaus(false);
                    unselectedList.add(sportBean1);
                    sportStatusMap.put(1,false);
                }
            }

            // Sport 3 reads byte0[3]. For example, bytes[4] supplies the flags for sports 0 to 7,
            // at index n % 8.
            SportModeBean sportBean3 = new SportModeBean();
            sportBean3.setSportName(getResources().getString(R.string.sport_type0_by_bike));
            sportBean3.setSportRes(R.mipmap.sport_bycle_main);
            sportBean3.setSportNo(3);
            if (sportStatusMap.containsKey(3)) {
                if(byte0[3] == 1) {
                    sportBean3.setSportStaus(true);
                    selectedList.add(sportBean3);
                    sportStatusMap.put(3,true);
                }else {
                    sportBean3.setSportStaus(false);
                    unselectedList.add(sportBean3);
                    sportStatusMap.put(3,false);
                }
            }

            SportModeBean sportBean4 = new SportModeBean();
            sportBean4.setSportName(getResources().getString(R.string.sport_type_run_in_door));
            sportBean4.setSportRes(R.mipmap.sport_type_run_indoor_main);
            sportBean4.setSportNo(4);
            if (sportStatusMap.containsKey(4)) {
                if(byte0[4] == 1) {
                    sportBean4.setSportStaus(true);
                    selectedList.add(sportBean4);
                    sportStatusMap.put(4,true);
                }else {
                    sportBean4.setSportStaus(false);
                    unselectedList.add(sportBean4);
                    sportStatusMap.put(4,false);
                }
            }

            SportModeBean sportBean5 = new SportModeBean();
            sportBean5.setSportRes(R.mipmap.sport_train_main);
            sportBean5.setSportName(getResources().getString(R.string.sport_type_train));
            sportBean5.setSportNo(5);
            if (sportStatusMap.containsKey(5)) {
                if(byte0[5] == 1) {
                    sportBean5.setSportStaus(true);
                    selectedList.add(sportBean5);
                    sportStatusMap.put(5,true);
                }else {
                    sportBean5.setSportStaus(false);
                    unselectedList.add(sportBean5);
                    sportStatusMap.put(5,false);
                }
            }

            SportModeBean sportBean6 = new SportModeBean();
            sportBean6.setSportRes(R.mipmap.sport_type_socker_main);
            sportBean6.setSportName(getResources().getString(R.string.sport_type2_footballl));
            sportBean6.setSportNo(6);
            if (sportStatusMap.containsKey(6)) {
                if(byte0[6] == 1) {
                    sportBean6.setSportStaus(true);
                    selectedList.add(sportBean6);
                    sportStatusMap.put(6,true);
                }else {
                    sportBean6.setSportStaus(false);
                    unselectedList.add(sportBean6);
                    sportStatusMap.put(6,false);
                }
            }


            SportModeBean sportBean7 = new SportModeBean();
            sportBean7.setSportRes(R.mipmap.sport_type_basketball_main);
            sportBean7.setSportName(getResources().getString(R.string.sport_type2_basketball));
            sportBean7.setSportNo(7);
            if (sportStatusMap.containsKey(7)) {
                if(byte0[7] == 1) {
                    sportBean7.setSportStaus(true);
                    selectedList.add(sportBean7);
                    sportStatusMap.put(7,true);
                }else {
                    sportBean7.setSportStaus(false);
                    unselectedList.add(sportBean7);
                    sportStatusMap.put(7,false);
                }
            }

            // Sport 8 starts the second flag array, which is read from bytes[5] and covers sports
            // 8 to 15.
            SportModeBean sportBean8 = new SportModeBean();
            sportBean8.setSportRes(R.mipmap.sport_type_badminton_main);
            sportBean8.setSportName(getResources().getString(R.string.sport_type0_badminton));
            sportBean8.setSportNo(8);
            if (sportStatusMap.containsKey(8)) {
                if(byte1[0] == 1) {
                    sportBean8.setSportStaus(true);
                    selectedList.add(sportBean8);
                    sportStatusMap.put(8,true);
                }else {
                    sportBean8.setSportStaus(false);
                    unselectedList.add(sportBean8);
                    sportStatusMap.put(8,false);
                }
            }

            SportModeBean sportBean9 = new SportModeBean();
            sportBean9.setSportRes(R.mipmap.sport_type_rope_main);
            sportBean9.setSportName(getResources().getString(R.string.sport_type2_rope_skipping));
            sportBean9.setSportNo(9);
            if (sportStatusMap.containsKey(9)) {
                if(byte1[1] == 1) {
                    sportBean9.setSportStaus(true);
                    selectedList.add(sportBean9);
                    sportStatusMap.put(9,true);
                }else {
                    sportBean9.setSportStaus(false);
                    unselectedList.add(sportBean9);
                    sportStatusMap.put(9,false);
                }
            }

            SportModeBean sportBean10 = new SportModeBean();
            sportBean10.setSportRes(R.mipmap.sport_push_ups);
            sportBean10.setSportName(getResources().getString(R.string.sport_type1_push_up));
            sportBean10.setSportNo(10);
            if (sportStatusMap.containsKey(10)) {
                if(byte1[2] == 1) {
                    sportBean10.setSportStaus(true);
                    selectedList.add(sportBean10);
                    sportStatusMap.put(10,true);
                }else {
                    sportBean10.setSportStaus(false);
                    unselectedList.add(sportBean10);
                    sportStatusMap.put(10,false);
                }
            }

            SportModeBean sportBean11 = new SportModeBean();
            sportBean11.setSportRes(R.mipmap.sport_sit_ups);
            sportBean11.setSportName(getResources().getString(R.string.sport_type1_sit_up));
            sportBean11.setSportNo(11);
            if (sportStatusMap.containsKey(11)) {
                if(byte1[3] == 1) {
                    sportBean11.setSportStaus(true);
                    selectedList.add(sportBean11);
                    sportStatusMap.put(11,true);
                }else {
                    sportBean11.setSportStaus(false);
                    unselectedList.add(sportBean11);
                    sportStatusMap.put(11,false);
                }
            }

            SportModeBean sportBean12 = new SportModeBean();
            sportBean12.setSportRes(R.mipmap.sport_cli);
            sportBean12.setSportName(getResources().getString(R.string.sport_type0_mountain_climbing));
            sportBean12.setSportNo(12);
            if (sportStatusMap.containsKey(12)) {
                if(byte1[4] == 1) {
                    sportBean12.setSportStaus(true);
                    selectedList.add(sportBean12);
                    sportStatusMap.put(12,true);
                }else {
                    sportBean12.setSportStaus(false);
                    unselectedList.add(sportBean12);
                    sportStatusMap.put(12,false);
                }
            }

            SportModeBean sportBean13 = new SportModeBean();
            sportBean13.setSportRes(R.mipmap.sport_type_tenne);
            sportBean13.setSportName(getResources().getString(R.string.sport_type2_tennis));
            sportBean13.setSportNo(13);
            if (sportStatusMap.containsKey(13)) {
                if(byte1[5] == 1) {
                    sportBean13.setSportStaus(true);
                    selectedList.add(sportBean13);
                    sportStatusMap.put(13,true);
                }else {
                    sportBean13.setSportStaus(false);
                    unselectedList.add(sportBean13);
                    sportStatusMap.put(13,false);
                }
            }

            SportModeBean sportBean14 = new SportModeBean();
            sportBean14.setSportRes(R.mipmap.sport_type_high_intensity);
            sportBean14.setSportName(getResources().getString(R.string.sport_type1_high_intensity));
            sportBean14.setSportNo(14);
            if (sportStatusMap.containsKey(14)) {
                if(byte1[6] == 1) {
                    sportBean14.setSportStaus(true);
                    selectedList.add(sportBean14);
                    sportStatusMap.put(14,true);
                }else {
                    sportBean14.setSportStaus(false);
                    unselectedList.add(sportBean14);
                    sportStatusMap.put(14,false);
                }
            }

            SportModeBean sportBean15 = new SportModeBean();
            sportBean15.setSportRes(R.mipmap.sport_type_indoor_cycling);
            sportBean15.setSportName(getResources().getString(R.string.sport_type1_indoor_cycling));
            sportBean15.setSportNo(15);
            if (sportStatusMap.containsKey(15)) {
                if(byte1[7] == 1) {
                    sportBean15.setSportStaus(true);
                    selectedList.add(sportBean15);
                    sportStatusMap.put(15,true);
                }else {
                    sportBean15.setSportStaus(false);
                    unselectedList.add(sportBean15);
                    sportStatusMap.put(15,false);
                }
            }

            // Sport 16 starts the third flag array, which is read from bytes[6] and covers sports
            // 16 to 23.
            SportModeBean sportBean16 = new SportModeBean();
            sportBean16.setSportRes(R.mipmap.sport_type_on_functional_training);
            sportBean16.setSportName(getResources().getString(R.string.sport_type1_fitness));
            sportBean16.setSportNo(16);
            if (sportStatusMap.containsKey(16)) {
                if(byte2[0] == 1) {
                    sportBean16.setSportStaus(true);
                    selectedList.add(sportBean16);
                    sportStatusMap.put(16,true);
                }else {
                    sportBean16.setSportStaus(false);
                    unselectedList.add(sportBean16);
                    sportStatusMap.put(16,false);
                }
            }

            SportModeBean sportBean17 = new SportModeBean();
            sportBean17.setSportRes(R.mipmap.sport_type_rugby);
            sportBean17.setSportName(getResources().getString(R.string.sport_type1_rugby));
            sportBean17.setSportNo(17);
            if (sportStatusMap.containsKey(17)) {
                if(byte2[1] == 1) {
                    sportBean17.setSportStaus(true);
                    selectedList.add(sportBean17);
                    sportStatusMap.put(17,true);
                }else {
                    sportBean17.setSportStaus(false);
                    unselectedList.add(sportBean17);
                    sportStatusMap.put(17,false);
                }
            }

            SportModeBean sportBean18 = new SportModeBean();
            sportBean18.setSportRes(R.mipmap.sport_type_golf);
            sportBean18.setSportName(getResources().getString(R.string.sport_type1_golf));
            sportBean18.setSportNo(18);
            if (sportStatusMap.containsKey(18)) {
                if(byte2[2] == 1) {
                    sportBean18.setSportStaus(true);
                    selectedList.add(sportBean18);
                    sportStatusMap.put(18,true);
                }else {
                    sportBean18.setSportStaus(false);
                    unselectedList.add(sportBean18);
                    sportStatusMap.put(18,false);
                }
            }


            SportModeBean sportBean19 = new SportModeBean();
            sportBean19.setSportRes(R.mipmap.sport_type_indoor_cycling);
            sportBean19.setSportName(getResources().getString(R.string.sport_type1_dynamic_bicycle));
            sportBean19.setSportNo(19);
            if (sportStatusMap.containsKey(19)) {
                if(byte2[3] == 1) {
                    sportBean19.setSportStaus(true);
                    selectedList.add(sportBean19);
                    sportStatusMap.put(19,true);
                }else {
                    sportBean19.setSportStaus(false);
                    unselectedList.add(sportBean19);
                    sportStatusMap.put(19,false);
                }
            }

            SportModeBean sportBean20 = new SportModeBean();
            sportBean20.setSportRes(R.mipmap.sport_type_weightlifting);
            sportBean20.setSportName(getResources().getString(R.string.sport_type1_weightlifting));
            sportBean20.setSportNo(20);
            if (sportStatusMap.containsKey(20)) {
                if(byte2[4] == 1) {
                    sportBean20.setSportStaus(true);
                    selectedList.add(sportBean20);
                    sportStatusMap.put(20,true);
                }else {
                    sportBean20.setSportStaus(false);
                    unselectedList.add(sportBean20);
                    sportStatusMap.put(20,false);
                }
            }

            SportModeBean sportBean21 = new SportModeBean();
            sportBean21.setSportRes(R.mipmap.sport_type_roller);
            sportBean21.setSportName(getResources().getString(R.string.sport_type1_roller));
            sportBean21.setSportNo(21);
            if (sportStatusMap.containsKey(21)) {
                if(byte2[5] == 1) {
                    sportBean21.setSportStaus(true);
                    selectedList.add(sportBean21);
                    sportStatusMap.put(21,true);
                }else {
                    sportBean21.setSportStaus(false);
                    unselectedList.add(sportBean21);
                    sportStatusMap.put(21,false);
                }
            }

            SportModeBean sportBean22 = new SportModeBean();
            sportBean22.setSportRes(R.mipmap.sport_type_dancing);
            sportBean22.setSportName(getResources().getString(R.string.sport_type1_dancing));
            sportBean22.setSportNo(22);
            if (sportStatusMap.containsKey(22)) {
                if(byte2[6] == 1) {
                    sportBean22.setSportStaus(true);
                    selectedList.add(sportBean22);
                    sportStatusMap.put(22,true);
                }else {
                    sportBean22.setSportStaus(false);
                    unselectedList.add(sportBean22);
                    sportStatusMap.put(22,false);
                }
            }

            SportModeBean sportBean23 = new SportModeBean();
            sportBean23.setSportRes(R.mipmap.sport_type_yoga);
            sportBean23.setSportName(getResources().getString(R.string.sport_type1_yoga));
            sportBean23.setSportNo(23);
            if (sportStatusMap.containsKey(23)) {
                if(byte2[7] == 1) {
                    sportBean23.setSportStaus(true);
                    selectedList.add(sportBean23);
                    sportStatusMap.put(23,true);
                }else {
                    sportBean23.setSportStaus(false);
                    unselectedList.add(sportBean23);
                    sportStatusMap.put(23,false);
                }
            }

            // Sports 24 and 25 come from bytes[7]. Only the first two elements of that array are
            // read.
            SportModeBean sportBean24 = new SportModeBean();
            sportBean24.setSportRes(R.mipmap.sport_type_indoor_walk);
            sportBean24.setSportName(getResources().getString(R.string.sport_type1_indoor_walk));
            sportBean24.setSportNo(24);
            if (sportStatusMap.containsKey(24)) {
                if(byte3[0] == 1) {
                    sportBean24.setSportStaus(true);
                    selectedList.add(sportBean24);
                    sportStatusMap.put(24,true);
                }else {
                    sportBean24.setSportStaus(false);
                    unselectedList.add(sportBean24);
                    sportStatusMap.put(24,false);
                }
            }

            SportModeBean sportBean25 = new SportModeBean();
            sportBean25.setSportRes(R.mipmap.sport_type_on_foot);
            sportBean25.setSportName(getResources().getString(R.string.sport_type1_on_foot));
            sportBean25.setSportNo(25);
            if (sportStatusMap.containsKey(25)) {
                if(byte3[1] == 1) {
                    sportBean25.setSportStaus(true);
                    selectedList.add(sportBean25);
                    sportStatusMap.put(25,true);
                }else {
                    sportBean25.setSportStaus(false);
                    unselectedList.add(sportBean25);
                    sportStatusMap.put(25,false);
                }
            }


            // Both lists follow fixed sport-number order, not the order of the model's sport list.
            showAdapter = new SportModeAdapter(this,selectedList);
            showAdapter.setOnSportItemClickListener(this);
            mRecyclerViewShow.setAdapter(showAdapter);

            // With no disabled sport the lower list is hidden and hideAdapter is not created here.
            // onItemCheckChanged makes the list visible and builds the adapter on the first move
            // down.
            if(unselectedList.size() == 0) {
                mRecyclerViewHide.setVisibility(View.GONE);
            }else {
                hideAdapter = new SportModeAdapter(this, unselectedList);
                hideAdapter.setOnSportItemClickListener(this);
                mRecyclerViewHide.setAdapter(hideAdapter);
            }

            // Closes the loading dialog once both lists are bound.
            dismissDialog();
        }
    }

}
