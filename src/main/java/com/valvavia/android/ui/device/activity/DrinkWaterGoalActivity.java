/*
 * Reads the device's drinking-water settings over BLE, shows them for editing and writes them
 * back. initViews sends a read command, and the write callback collects two 20-byte response
 * packets into rawData. Once both have arrived, updateGoalsOnUi runs applyGoalData on the UI
 * thread to fill the toggle, the goal field and an eight-row list of reminder times. Tapping a row
 * opens a shared hour/minute picker that edits that row in place. Save sends the list, the toggle
 * state and the goal as two packets, then stores the goal locally before closing.
 */
package com.valvavia.android.ui.device.activity;

import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valvavia.android.R;
import com.valvavia.android.base.BaseActivity;
import com.valvavia.android.base.BaseAdapter;
import com.valvavia.android.ui.device.adapter.DrinkWaterGoalAdapter;
import com.valvavia.android.ui.device.bean.DrinkWaterGoal;
import com.valvavia.android.util.BaseCmdUtil;
import com.valvavia.android.util.DialogHelperNew;
import com.valvavia.android.util.SPHelper;
import com.valvavia.android.util.StringUtils;
import com.valvavia.android.util.ble.ByteDataConvertUtil;
import com.valvavia.android.util.ble.CmdHelper;
import com.valvavia.android.util.ble.bluetooth.BluetoothLe;
import com.valvavia.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.valvavia.android.util.ble.bluetooth.exception.WriteBleException;
import com.valvavia.android.views.ItemToggleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;

/**
 * Acts as its own row click listener, so every tap in the list arrives at onItemClick.
 */
public class DrinkWaterGoalActivity extends BaseActivity implements BaseAdapter.OnItemClickListener {

    @BindView(R.id.mRecyclerView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.ilDrinkWaterOpen)
    public ItemToggleLayout ilDrinkWaterOpen;

    @BindView(R.id.etDrinkWaterGoal)
    public EditText etDrinkWaterGoal;

    /**
     * Holds the eight reminder slots in display order. applyGoalData fills it, onTimeSelected
     * edits it in place and onSaveClicked sends all of it.
     */
    public List<DrinkWaterGoal> goalList = new ArrayList<>();

    public DrinkWaterGoalAdapter adapter;
    /**
     * True while the next read response should be the first packet. It turns false after a packet
     * starting with 0xae is stored and turns true again once the second packet completes the set.
     */
    public boolean waitingFirstPacket;
    /**
     * Two 20-byte packets joined together: the first at indices 0-19 and the second at 20-39.
     * applyGoalData reads index 4 and indices 6-25.
     */
    public byte[] rawData = new byte[40];

    /**
     * Set by onItemClick before the picker opens, so onTimeSelected knows which row to change and
     * which position to redraw.
     */
    public DrinkWaterGoal selectedGoal;
    public int selectedPosition;
    /**
     * Built on the first row tap and reused for every later tap.
     */
    public OptionsPickerView pickerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_drink_water_goal;
    }

    @Override
    public void initViews() {
        super.initViews();
        titleText.setText(getResources().getString(R.string.drink_water_goal_title));
        rightTextButton.setVisibility(View.VISIBLE);
        rightTextButton.setText(getResources().getString(R.string.save));
        // Passed through to onSaveClicked, where a value of 2 makes the screen report result code
        // 200 before finishing.
        int from = getIntent().getExtras().getInt("from");
        rightTextButton.setOnClickListener(v -> onSaveClicked(from, v));
        // Set before the read is sent so that the first response is handled as the first packet.
        waitingFirstPacket = true;
        DialogHelperNew.showWaitDialog(this, true, 18);
        BluetoothLe.getInstance().writeCharacteristic(className, CmdHelper.getReadDrinkWaterCmd(), new OnLeWriteCharacteristicListener() {
            @Override
            public void onWriteFailure(WriteBleException e) {
                DialogHelperNew.dismissWaitDialog();
                finish();
            }

            @Override
            public void onWriteSuccess(BluetoothGattCharacteristic c) {
                byte[] data = new byte[20];
                // Works on a 20-byte copy of the characteristic value, so each response fills
                // exactly one half of rawData.
                BaseCmdUtil.copyBytes(c.getValue(), data);
                DialogHelperNew.dismissWaitDialog();
                // The second half is stored without any marker check, so packet order matters.
                // While the first packet is awaited, a response whose first byte is not 0xae is
                // dropped, and the next response is again tested as a first packet.
                if (waitingFirstPacket) {
                    int dataLength2 = 0xff & data[0];
                    switch (dataLength2) {
                        case 0xae:
                            System.arraycopy(data, 0, rawData, 0, 20);
                            waitingFirstPacket = false;
                            break;
                        default:
                            break;
                    }
                } else {
                    // Re-arms for another pair of packets before the completed 40 bytes are handed
                    // to the UI.
                    waitingFirstPacket = true;
                    System.arraycopy(data, 0, rawData, 20, 20);
                    updateGoalsOnUi();
                }
            }
        });

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    private void onSaveClicked(int from, View view) {
        // An empty field or a goal of 0 is rejected with a toast before any command is built.
        if (TextUtils.isEmpty(etDrinkWaterGoal.getText().toString()) || Integer.parseInt(etDrinkWaterGoal.getText().toString()) == 0) {
            showToast(getResources().getString(R.string.drink_water_goal_no_water));
        } else {
            // The command comes back as at least two packets. The first is written without a
            // listener, so only the result of the second decides between the failure toast and
            // success.
            List<byte[]> list = CmdHelper.getSetDrinkWaterCmd(goalList, ilDrinkWaterOpen.isOpen(), Integer.parseInt(etDrinkWaterGoal.getText().toString()));
            BluetoothLe.getInstance().writeDataWithListener(list.get(0), null);
            BluetoothLe.getInstance().writeCharacteristic(className, list.get(1), new OnLeWriteCharacteristicListener() {
                @Override
                public void onWriteFailure(WriteBleException e) {
                    showToast(getResources().getString(R.string.set_fail));
                }

                @Override
                public void onWriteSuccess(BluetoothGattCharacteristic characteristic) {
                    // The goal is saved locally only after the device accepts the second packet,
                    // which keeps the stored value in step with the device.
                    SPHelper.saveWaterGoal(Integer.parseInt(etDrinkWaterGoal.getText().toString()));
                    if (from == 2) {
                        setResult(200);
                    }
                    finish();
                }
            });
        }
    }

    private void applyGoalData() {
        // When bytes 6-9 are all 0xff, the device is treated as having no stored settings, and the
        // defaults below are used.
        int c = ByteDataConvertUtil.toUnsignedInt(rawData[6]);
        if (c == 0xff && ByteDataConvertUtil.toUnsignedInt(rawData[7]) == 0xff && ByteDataConvertUtil.toUnsignedInt(rawData[8]) == 0xff && ByteDataConvertUtil.toUnsignedInt(rawData[9]) == 0xff) {
            ilDrinkWaterOpen.setOpen(false);
            // The default goal is 1800, with the cursor placed after its four digits. The toggle
            // starts off.
            etDrinkWaterGoal.setText(String.valueOf(1800));
            etDrinkWaterGoal.setSelection(4);
            //设置默认
            DrinkWaterGoal drinkWaterGoal = new DrinkWaterGoal();
            drinkWaterGoal.setName(getResources().getString(R.string.drink_water_goal_name_1));
            drinkWaterGoal.setHour(7);
            drinkWaterGoal.setMinuter(0);
            goalList.add(drinkWaterGoal);

            DrinkWaterGoal drinkWaterGoal2 = new DrinkWaterGoal();
            drinkWaterGoal2.setName(getResources().getString(R.string.drink_water_goal_name_2));
            drinkWaterGoal2.setHour(8);
            drinkWaterGoal2.setMinuter(40);
            goalList.add(drinkWaterGoal2);

            DrinkWaterGoal drinkWaterGoal3 = new DrinkWaterGoal();
            drinkWaterGoal3.setName(getResources().getString(R.string.drink_water_goal_name_3));
            drinkWaterGoal3.setHour(10);
            drinkWaterGoal3.setMinuter(0);
            goalList.add(drinkWaterGoal3);

            DrinkWaterGoal drinkWaterGoal4 = new DrinkWaterGoal();
            drinkWaterGoal4.setName(getResources().getString(R.string.drink_water_goal_name_4));
            drinkWaterGoal4.setHour(11);
            drinkWaterGoal4.setMinuter(30);
            goalList.add(drinkWaterGoal4);

            DrinkWaterGoal drinkWaterGoal5 = new DrinkWaterGoal();
            drinkWaterGoal5.setName(getResources().getString(R.string.drink_water_goal_name_5));
            drinkWaterGoal5.setHour(14);
            drinkWaterGoal5.setMinuter(30);
            goalList.add(drinkWaterGoal5);

            DrinkWaterGoal drinkWaterGoal6 = new DrinkWaterGoal();
            drinkWaterGoal6.setName(getResources().getString(R.string.drink_water_goal_name_6));
            drinkWaterGoal6.setHour(16);
            drinkWaterGoal6.setMinuter(0);
            goalList.add(drinkWaterGoal6);

            DrinkWaterGoal drinkWaterGoal7 = new DrinkWaterGoal();
            drinkWaterGoal7.setName(getResources().getString(R.string.drink_water_goal_name_7));
            drinkWaterGoal7.setHour(18);
            drinkWaterGoal7.setMinuter(0);
            goalList.add(drinkWaterGoal7);

            DrinkWaterGoal drinkWaterGoal8 = new DrinkWaterGoal();
            drinkWaterGoal8.setName(getResources().getString(R.string.drink_water_goal_name_8));
            drinkWaterGoal8.setHour(22);
            drinkWaterGoal8.setMinuter(0);
            goalList.add(drinkWaterGoal8);
        } else {
            // Any nonzero value in byte 4 turns the reminder toggle on.
            ilDrinkWaterOpen.setOpen(rawData[4] == 0 ? false : true);
            // Bytes 6-9 hold the goal as a little-endian int; for example, 08 07 00 00 gives
            // 0x0708 = 1800.
            String cupText = String.valueOf(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(rawData, 6, 10)));
            etDrinkWaterGoal.setText(cupText);
            // The cursor goes to the end of the text, but never past position 5.
            if (cupText.length() > 5) {
                etDrinkWaterGoal.setSelection(5);
            } else {
                etDrinkWaterGoal.setSelection(cupText.length());
            }
            // The device's goal is also written to local storage here, so the stored value matches
            // the device even if the user leaves without saving.
            SPHelper.saveWaterGoal(ByteDataConvertUtil.bytesToLittleEndianInt(Arrays.copyOfRange(rawData, 6, 10)));
            DrinkWaterGoal drinkWaterGoal = new DrinkWaterGoal();
            drinkWaterGoal.setName(getResources().getString(R.string.drink_water_goal_name_1));
            // Bytes 10-25 hold eight hour/minute pairs, one per slot in order. Slot n takes its
            // hour from byte 10+2n and its minute from byte 11+2n.
            drinkWaterGoal.setHour(rawData[10]);
            drinkWaterGoal.setMinuter(rawData[11]);
            goalList.add(drinkWaterGoal);

            DrinkWaterGoal drinkWaterGoal2 = new DrinkWaterGoal();
            drinkWaterGoal2.setName(getResources().getString(R.string.drink_water_goal_name_2));
            drinkWaterGoal2.setHour(rawData[12]);
            drinkWaterGoal2.setMinuter(rawData[13]);
            goalList.add(drinkWaterGoal2);

            DrinkWaterGoal drinkWaterGoal3 = new DrinkWaterGoal();
            drinkWaterGoal3.setName(getResources().getString(R.string.drink_water_goal_name_3));
            drinkWaterGoal3.setHour(rawData[14]);
            drinkWaterGoal3.setMinuter(rawData[15]);
            goalList.add(drinkWaterGoal3);

            DrinkWaterGoal drinkWaterGoal4 = new DrinkWaterGoal();
            drinkWaterGoal4.setName(getResources().getString(R.string.drink_water_goal_name_4));
            drinkWaterGoal4.setHour(rawData[16]);
            drinkWaterGoal4.setMinuter(rawData[17]);
            goalList.add(drinkWaterGoal4);

            DrinkWaterGoal drinkWaterGoal5 = new DrinkWaterGoal();
            drinkWaterGoal5.setName(getResources().getString(R.string.drink_water_goal_name_5));
            drinkWaterGoal5.setHour(rawData[18]);
            drinkWaterGoal5.setMinuter(rawData[19]);
            goalList.add(drinkWaterGoal5);

            DrinkWaterGoal drinkWaterGoal6 = new DrinkWaterGoal();
            drinkWaterGoal6.setName(getResources().getString(R.string.drink_water_goal_name_6));
            drinkWaterGoal6.setHour(rawData[20]);
            drinkWaterGoal6.setMinuter(rawData[21]);
            goalList.add(drinkWaterGoal6);

            DrinkWaterGoal drinkWaterGoal7 = new DrinkWaterGoal();
            drinkWaterGoal7.setName(getResources().getString(R.string.drink_water_goal_name_7));
            drinkWaterGoal7.setHour(rawData[22]);
            drinkWaterGoal7.setMinuter(rawData[23]);
            goalList.add(drinkWaterGoal7);

            DrinkWaterGoal drinkWaterGoal8 = new DrinkWaterGoal();
            drinkWaterGoal8.setName(getResources().getString(R.string.drink_water_goal_name_8));
            drinkWaterGoal8.setHour(rawData[24]);
            drinkWaterGoal8.setMinuter(rawData[25]);
            goalList.add(drinkWaterGoal8);
        }

        // The adapter is created only after the data arrives, so no row can be tapped before
        // goalList is filled.
        adapter = new DrinkWaterGoalAdapter(this, goalList);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Remembers the tapped row, then either builds the picker or reuses it with its wheels moved
     * to the row's current time.
     */
    @Override
    public void onItemClick(View view, int position) {
        selectedPosition = position;
        selectedGoal = goalList.get(position);

        if (pickerView == null) {
            showPicker();
        } else {
            pickerView.setSelectOptions(selectedGoal.getHour(), selectedGoal.getMinuter(), 0);
            pickerView.show();
        }
    }

    /**
     * Each hour and minute list index equals its value (index 9 holds "09"). A goal's hour and
     * minute therefore serve directly as wheel positions, and the selected positions come back as
     * the new time. The third wheel is unused, which is why its list is null and its position is
     * 0.
     */
    public final void showPicker() {
        List<String> hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(StringUtils.format("%02d", Integer.valueOf(i)));
        }

        List<String> minuterList = new ArrayList<>();
        for (int i = 0; i < 60; i++) {
            minuterList.add(StringUtils.format("%02d", Integer.valueOf(i)));
        }

        pickerView = new OptionsPickerBuilder(this, (options1, option2, options3, v) -> onTimeSelected(options1, option2, options3, v))
                .setLayoutRes(R.layout.pickerview_custom_options, v-> bindPickerButtons(v))
                .setItemVisibleCount(7)
                .setLineSpacingMultiplier(2.0F)
                .isDialog(true)
                .setOutSideCancelable(true)
                .setDividerColor(-3355444)
                .build();

        pickerView.setPicker(hourList, minuterList, null);
        pickerView.setSelectOptions(selectedGoal.getHour(), selectedGoal.getMinuter(), 0);
        pickerView.show();
    }

    /**
     * Wires up the custom layout's finish and cancel buttons. Cancel only closes the picker and
     * leaves the row unchanged.
     */
    private void bindPickerButtons(View v) {
        TextView tvFinish = v.findViewById(R.id.tv_finish);
        TextView tvcReset = v.findViewById(R.id.tv_cancel);
        tvFinish.setOnClickListener(view -> onFinishClicked(view));
        tvcReset.setOnClickListener(view -> dismissPicker(view));
    }

    /**
     * returnData passes the current wheel positions to onTimeSelected before the dialog closes.
     */
    private void onFinishClicked(View v) {
        pickerView.returnData();
        pickerView.dismiss();
    }

    /**
     * options1 is the hour and option2 is the minute; for example, positions 14 and 30 set 14:30.
     * Only the tapped row is redrawn.
     */
    private void onTimeSelected(int options1, int option2, int options3, View v) {
        selectedGoal.setHour(options1);
        selectedGoal.setMinuter(option2);
        adapter.notifyItemChanged(selectedPosition);
    }

    private void dismissPicker(View v) {
        pickerView.dismiss();
    }

    /**
     * Passes to cancelTag the same className tag that both BLE writes use, and closes the wait
     * dialog in case the read response never arrived.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BluetoothLe.getInstance().cancelTag(className);
        DialogHelperNew.dismissWaitDialog();
    }

    /**
     * applyGoalData changes views, so it is posted to the main thread from the BLE callback.
     */
    public final void updateGoalsOnUi() {
        runOnUiThread(() -> {
            applyGoalData();
        });
    }
}
