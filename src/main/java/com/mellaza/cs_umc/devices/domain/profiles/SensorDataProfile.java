/*
 * Decodes readings from one BLE sensor service into temperature, relative humidity and absolute
 * humidity, then sends them on. Reads and notifications of the current-data characteristic and the
 * minutes-since-last-log characteristic both go through readData. Live values go to the event bus
 * at most once per 5 seconds, and while the environment status is on, a row is stored about every
 * 300 seconds. Logged history arrives one record per callback: records are collected from slot 0
 * onward and each is stamped with a time counted back from mLogPadding. When an end marker
 * arrives, the list is reversed and handed to the static SensorDataStatus listener, so the
 * minutes-since-log value must be read before the history read for the stamps to include it.
 */
package com.mellaza.cs_umc.devices.domain.profiles;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.content.Intent;

import com.mellaza.cs_umc.devices.domain.BluetoothLeService;
import com.mellaza.cs_umc.event.DataReadingStatusEvent;
import com.mellaza.cs_umc.event.LoggedTimeEvent;
import com.mellaza.cs_umc.exit.ExitActivity;
import com.mellaza.cs_umc.facade.ISystemFacade;
import com.mellaza.cs_umc.facade.SystemFacade;
import com.mellaza.cs_umc.home.domain.DeviceData;
import com.mellaza.cs_umc.movingwindow.domain.SensorData;
import com.mellaza.cs_umc.util.L;
import com.mellaza.cs_umc.util.StringUtils;
import com.mellaza.cs_umc.util.UIUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SensorDataProfile extends GenericBluetoothProfile {
    int loggedReadCount = 0;
    /**
     * Static, so it is shared by every instance. saveLoggedData sets it false, and
     * didReadLoggedValueForCharacteristic returns it.
     */
    public static boolean dataReading = true;
    private SensorData mSensorData;
    /**
     * This is what the temperature formula gives for a raw value of 0 (0/65536*165-40 = -40), so
     * readings that round to -40.0 are treated as invalid.
     */
    private static final float INVALIDE_DATA = -40;
    private long mLastTime = 0;
    private long mLastTimeUpdate = 0;
    public static boolean getCurrent = false;

    /**
     * Minutes since the device last logged, decoded from the minutes-since-last-log
     * characteristic; every logged timestamp is shifted back by this amount.
     */
    private float mLogPadding = 0;
    /**
     * Makes ExitActivity start at most once per profile instance; this class only ever sets it to
     * true.
     */
    private boolean isDisconnectedSend = false;
    /**
     * Static listener that receives the reversed logged list; when it is null, only the bus event
     * is sent.
     */
    public static SensorDataStatus mSensorDataStatus;

    /**
     * Minutes to step back for the next non-zero slot. It is reset to 30 at slot 0 and grows by 30
     * with each later record.
     */
    private int mLoggedTime = 30;
    private ISystemFacade mFacade;
    /**
     * A single object reused for every periodic insert, with its fields overwritten each time
     * before insertData.
     */
    private DeviceData mDeviceData;

    private List<DeviceData> mDataList;

    private List<DeviceData> mLoggedDataList;

    /**
     * Turns each pair of hex digits into one byte, high digit first, so "1aFF" gives {26, -1}. The
     * string must have an even length, or charAt(i + 1) runs past the end.
     */
    public static byte[] hexStringToByteArray(String s) {
        int len = s.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)
                    + Character.digit(s.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Little-endian 16-bit value in which the upper byte keeps its sign, so the bytes {0xFF, 0xFF}
     * give -1.
     */
    private static Integer shortSignedAtOffset(byte[] value, int offset) {
        Integer lowerByte = (int) value[offset] & 0xFF;
        Integer upperByte = (int) value[offset + 1];
        return (upperByte << 8) + lowerByte;
    }

    /**
     * Little-endian 16-bit value with both bytes masked, so {0x34, 0x12} gives 4660 and {0xFF,
     * 0xFF} gives 65535.
     */
    private static Integer shortUnsignedAtOffset(byte[] value, int offset) {
        Integer lowerByte = (int) value[offset] & 0xFF;
        Integer upperByte = (int) value[offset + 1] & 0xFF;
        return (upperByte << 8) + lowerByte;
    }

    /**
     * Rounds the float's shortest decimal text rather than its binary value, half up, so 23.45f
     * gives 23.5. A NaN input makes the BigDecimal constructor throw.
     */
    private static float round(float d, int decimalPlace) {
        BigDecimal bd = new BigDecimal(Float.toString(d));
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP);
        return bd.floatValue();
    }

    public SensorDataProfile(Context c, BluetoothDevice d, BluetoothGattService s, BluetoothLeService controller) {
        super(c, d, s, controller);

        mDeviceData = new DeviceData();
        mFacade = new SystemFacade();
        mDataList = new ArrayList<>();
        mLoggedDataList = new ArrayList<>();

        // Only the current-data characteristic is kept as dataC, which enableService then reads.
        List<BluetoothGattCharacteristic> characteristics = this.mBTService.getCharacteristics();
        for (BluetoothGattCharacteristic c2 : characteristics) {
            if (c2.getUuid().toString().equals(SensorTagGatt.UUID_CURRENT_DATA_CHARACTERISTIC.toString())) {
                this.dataC = c2;
            }
        }
    }

    /**
     * Checks whether the passed service is correct for this profile
     *
     * @param service
     * @return true if service is correct
     */
    public static boolean isCorrectService(BluetoothGattService service) {
        int diff = service.getUuid().toString().compareTo
                (SensorTagGatt.UUID_CURRENT_DATA_SERVICE.toString());

        return diff == 0;
    }

    /**
     * Enable services
     */
    @Override
    public void enableService() {
        isEnabled = true;
        // Starts a single read; the result comes back through didReadValueForCharacteristic into
        // readData.
        this.mBTLeService.readCharacteristic(dataC);
    }

    /**
     * Disable service
     */
    @Override
    public void disableService() {
        isEnabled = false;
    }

    @Override
    public void didWriteValueForCharacteristic(BluetoothGattCharacteristic c) {
        super.didWriteValueForCharacteristic(c);
    }

    /**
     * Callback to indicate the result of a characteristic read
     */
    @Override
    public void didReadValueForCharacteristic(BluetoothGattCharacteristic c) {
        readData(c);
    }

    private void readData(BluetoothGattCharacteristic c) {
        // The payload holds unsigned little-endian 16-bit fields: raw temperature at offset 0, raw
        // humidity at offset 2 and battery at offset 10.
        if (c.getUuid().compareTo(SensorTagGatt.UUID_CURRENT_DATA_CHARACTERISTIC) == 0) {
            float v_temp = shortUnsignedAtOffset(c.getValue(), 0);
            float v_hum = shortUnsignedAtOffset(c.getValue(), 2);
            float v_battery = shortUnsignedAtOffset(c.getValue(), 10);

            // For example, a raw temperature of 32768 gives 0.5*165-40 = 42.5 °C, and a raw
            // humidity of 32768 gives 50 %.
            float tmpAmb = (v_temp / 65536f) * 165f - 40f;
            float rHumidity = (v_hum / 65536f) * 100f;

            // An invalid reading returns here, before any event is posted or any timer is touched.
            if (round(tmpAmb, 1) == INVALIDE_DATA) {
                return;
            }

            L.debug("---------->battery", v_battery + "");
            // This event is posted for every valid reading, ahead of the 5-second throttle below.
            EventBus.getDefault().post(new DataReadingStatusEvent(true));


            // When the app is in the background with the environment status on, ExitActivity is
            // started in a new, cleared task.
            if (UIUtils.isAppIsInBackground(context)) {
                if (mFacade.getEnvironmentStatus() && !isDisconnectedSend) {
                    isDisconnectedSend = true;
                    Intent intent = new Intent(context, ExitActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }

            // Computed from the unrounded temperature and relative humidity.
            float absoluteHumidity = getAbsoluteHumidity(tmpAmb, rHumidity);

            if (mSensorData == null) {
                mSensorData = new SensorData();
            }

            mSensorData.setBattery(String.valueOf(v_battery));

            // On the first valid reading, both timers start and the values are posted at once.
            if (mLastTime == 0) {
                mLastTime = System.currentTimeMillis();
                mLastTimeUpdate = System.currentTimeMillis();

                mSensorData.setTemp(round(tmpAmb, 1));
                mSensorData.setHumidity(round(absoluteHumidity, 1));
                mSensorData.setrHumidity(round(rHumidity, 1));

                EventBus.getDefault().post(mSensorData);
            } else {
                long diff = System.currentTimeMillis() - mLastTime;
                long seconds = TimeUnit.MILLISECONDS.toSeconds(diff);

                long diffUpdate = System.currentTimeMillis() - mLastTimeUpdate;
                long secondsUpdate = TimeUnit.MILLISECONDS.toSeconds(diffUpdate);

                L.debug("----diff---->>>", seconds + "  " + secondsUpdate);

                mSensorData.setTemp(round(tmpAmb, 1));
                mSensorData.setHumidity(round(absoluteHumidity, 1));
                mSensorData.setrHumidity(round(rHumidity, 1));
                // The same SensorData object is posted each time, so a subscriber that keeps a
                // reference sees later values.
                mSensorData.setLive(false);

                // The seconds are truncated, so 4.9 s counts as 4. With readings at 0, 2, 4 and 6
                // s, only those at 0 and 6 s are posted.
                if (secondsUpdate >= 5) {
                    mLastTimeUpdate = System.currentTimeMillis();
                    EventBus.getDefault().post(mSensorData);
                }

                // While the status is off, mLastTime follows every reading, so the 300-second
                // window only counts from the last reading taken while the status was off.
                if (!mFacade.getEnvironmentStatus()) {
                    mLastTime = System.currentTimeMillis();
                } else {
                    // Because the seconds are truncated and the test is strict, at least 301 s
                    // pass between inserts; the real gap depends on when readings arrive.
                    if (seconds > 300) {

                        if (round(tmpAmb, 1) != INVALIDE_DATA) {
                            mLastTime = System.currentTimeMillis();

                            // store a reading in the DB every 300 seconds
                            mDeviceData.setDateTime(StringUtils.getCurrentDateTime());
                            mDeviceData.setHumidity(mSensorData.getHumidity());
                            mDeviceData.setTemperature(mSensorData.getTemp());
                            mSensorData.setrHumidity(round(rHumidity, 1));
                            // Type 0 marks rows stored from live data; logged history rows use
                            // type 1.
                            mDeviceData.setDataType(0);

                            mFacade.insertData(mDeviceData);
                        }

                        mLastTime = System.currentTimeMillis();
                    }
                }
            }
        }

        if (c.getUuid().compareTo(SensorTagGatt.UUID_MINUTES_SINCE_LAST_LOG_CHARACTERISTIC) == 0) {
            L.debug("-----**--looged--->Time ", c.getValue() + "");

            // getLoggedDateTime uses this value, so it must arrive before the history records.
            mLogPadding = (float) shortUnsignedAtOffset(c.getValue(), 0);
            L.debug("----**---looged--->Time ", mLogPadding + "   " + (mLogPadding - 1));
            EventBus.getDefault().post(new LoggedTimeEvent(mLogPadding));
        }

        L.debug(" ", c.getUuid() + " ---- " + c.getValue());
    }

    // Absolute humidity (g/m^3) from temperature (deg C) and relative humidity (%)
    private float getAbsoluteHumidity(float tmpAmb, float rHumidity) {
        return (float) Math.pow(10.0, 7.591386F * tmpAmb / (240.7263F + tmpAmb)) * 6.116441F * rHumidity / 100.0F
                * 2.16679F * 100.0F / (tmpAmb + 273.15F);
    }

    @Override
    public boolean didReadLoggedValueForCharacteristic(BluetoothGattCharacteristic c) {
        L.debug("logged_data_read---->", c.getUuid().toString());
        if (c.getUuid().compareTo(SensorTagGatt.UUID_LOGGED_DATA_CHARACTERISTIC) == 0) {

            loggedReadCount++;

            if (c.getValue() != null) {
                L.debug("logged_data_read---->", "" + mLogPadding);
                // The slot index sits at offset 12 of each logged record.
                float requestDataSlot = shortUnsignedAtOffset(c.getValue(), 12);
                L.debug("---------->looged requestDataSlot", requestDataSlot + "");
                // Slot 95 ends the read: the records collected so far are saved, and this record's
                // own values are not stored.
                if (requestDataSlot == 95) {
                    saveLoggedData(requestDataSlot);
                    return false;
                }
                float v_temp = shortUnsignedAtOffset(c.getValue(), 0);
                float v_hum = shortUnsignedAtOffset(c.getValue(), 2);

                L.debug("---------->looged Air Temp", v_temp + "");

                if (requestDataSlot == 94) {
                    L.debug("---------->looged Air Temp", v_temp + "");
                }

                // A raw temperature of 0, which would decode to -40, also ends the read early.
                if (v_temp == 0) {
                    saveLoggedData(requestDataSlot);
                    return false;
                }

                float tmpAmb = (v_temp / 65536f) * 165f - 40f;
                float rHumidity = (v_hum / 65536f) * 100f;
                float absoluteHumidity = getAbsoluteHumidity(tmpAmb, rHumidity);

                L.debug("---------->looged Air Temp", tmpAmb + "");
                L.debug("---------->logged Humidity", rHumidity + "");

                // The humidity carried on is the absolute value, not the relative one.
                SensorData loggedData = new SensorData(round(tmpAmb, 1), round(absoluteHumidity, 1));

                DeviceData loggedDeviceData = new DeviceData();
                loggedDeviceData.setDateTime(getLoggedDateTime(requestDataSlot));
                loggedDeviceData.setHumidity(loggedData.getHumidity());
                loggedDeviceData.setTemperature(loggedData.getTemp());
                loggedDeviceData.setDataType(1);

                // Slot 0 starts a fresh list; records that arrive before any slot 0 are appended
                // to the previous list.
                if (requestDataSlot == 0) {
                    mLoggedDataList = new ArrayList<>();
                }

                mLoggedDataList.add(loggedDeviceData);

                EventBus.getDefault().post(new HistoryReadDoneEvent(false, requestDataSlot));
            } else {

                // A null value only posts a done event with slot -1 and the count. The list is not
                // reversed or handed to the listener, and dataReading is not changed.
                HistoryReadDoneEvent historyReadDoneEvent = new HistoryReadDoneEvent(true, -1);
                historyReadDoneEvent.setDataCount(mLoggedDataList.size());
                EventBus.getDefault().post(historyReadDoneEvent);

            }
        }

        // After any saveLoggedData this returns false, until dataReading is set again somewhere
        // outside this class.
        return dataReading;
    }

    /**
     * Slot 0 is stamped now minus mLogPadding minutes, and each later call steps a further 30
     * minutes back. With a padding of 10, the stamps are now-10, then now-40, then now-70. Slot 0
     * starts a read, so it resets the step for the read that follows. The stamps follow call order,
     * not the slot value.
     */
    private String getLoggedDateTime(float requestDataSlot) {

        Calendar cal = Calendar.getInstance();
        String date = StringUtils.getCurrentDateTime();
        // The base time is the current time, formatted and then parsed back by StringUtils.
        cal.setTime(StringUtils.getDateFromString(date));

        if (requestDataSlot != 0) {
            // The cast applies to the whole sum, so a step of 30 with a padding of 10.0 moves the
            // time 40 minutes back.
            cal.add(Calendar.MINUTE, (int) (mLoggedTime + mLogPadding) * -1);
            mLoggedTime = mLoggedTime + 30;
        } else {
            cal.add(Calendar.MINUTE, ((int) mLogPadding) * -1);
            mLoggedTime = 30;
        }

        date = StringUtils.getCurrentDateTime(cal.getTime());

        L.debug("---------->looged Time", date + " === " + mLoggedTime);

        return date;
    }

    public void saveLoggedData(float requestDataSlot) {

        // Because the field is static, clearing it here affects every instance.
        dataReading = false;
        // reverse the list before handing it on
        Collections.reverse(mLoggedDataList);

        if (mSensorDataStatus != null) {
            // The listener receives the same list object the profile holds; the next slot 0
            // replaces the field with a new list instead of clearing this one.
            mSensorDataStatus.onDataReadDone(mLoggedDataList);
        }

        HistoryReadDoneEvent historyReadDoneEvent = new HistoryReadDoneEvent(true, requestDataSlot);
        historyReadDoneEvent.setDataCount(mLoggedDataList.size());
        EventBus.getDefault().post(historyReadDoneEvent);
    }

    /**
     * Callback to indicate the result of a characteristic notification
     */
    @Override
    public void didUpdateValueForCharacteristic(BluetoothGattCharacteristic c) {
        // The dataC check only logs. readData runs for every notified characteristic and chooses
        // its work by UUID.
        if (c.equals(dataC)) {
            L.debug("---->", "update");
        }
        readData(c);
    }

    @Override
    public Map<String, String> getMQTTMap() {
        return super.getMQTTMap();
    }

    /**
     * Implemented outside this class and called from saveLoggedData once a history read ends at
     * slot 95 or at a zero raw temperature.
     */
    public interface SensorDataStatus {
        void onDataReadDone(List<DeviceData> mDataList);
    }
}
