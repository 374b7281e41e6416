/*
 * Decodes notification bytes from the temperature device: the fixed fefa0d0a signal is reported at
 * once, while other chunks are collected in a 270-byte buffer until a chunk ends with CR LF, after
 * which byte 3 of the assembled frame selects temperature, card or QR-code decoding. Each decoder
 * reads fixed offsets, turns a big-endian two-byte value into tenths of a degree, unpacks a
 * four-byte device time and calls the listener with a ParseData. The buffer is zeroed and its
 * length reset after every complete frame or overflow, so frames never mix.
 */
package com.valrivel.device.vbluetooth.parser.impl;

import android.util.Log;

import com.valrivel.device.vbluetooth.HexUtils;
import com.valrivel.device.vbluetooth.bean.ParseData;
import com.valrivel.device.vbluetooth.parser.DeviceParser;

import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.UUID;

/**
 * Description: 蓝牙体温解析器
 **/
public class TemperatureParser extends DeviceParser {

    /**
     * 设备服务UUID
     */
    public final static UUID SERVICE_UUID = UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb");

    /**
     * 读取服务UUID，去订阅Notification
     */
    public final static UUID NOTIFY_UUID = UUID.fromString("0000fff1-0000-1000-8000-00805f9b34fb");

    /**
     * 读取服务UUID的描述UUID，去打开Notification
     */
    public final static UUID DESCRIPTOR_UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * 写入服务UUID
     */
    public final static UUID WRITE_UUID = UUID.fromString("0000fff2-0000-1000-8000-00805f9b34fb");

    /**
     * 标签
     */
    private static final String TAG = TemperatureParser.class.getSimpleName();

    // 协议名称
    public final static String PROTOCOL_NAME = "Bluetooth BP";

    /**
     * Holds chunks of one frame across parse calls; bufferLength counts the valid bytes, and
     * everything after them stays zero.
     */
    private final byte[] buffer = new byte[270];
    private int bufferLength = 0;

    @Override
    public UUID[] getServiceUuids() {
        return new UUID[]{SERVICE_UUID};
    }

    @Override
    public void parse(byte[] buffer) {
        // 设备信号 fefa0d0a
        if (HexUtils.bytesToHex(buffer).equalsIgnoreCase("fefa0d0a")) {
            if (listener != null) {
                listener.onParsed(1, null);
            }
            return;
        }

        // 处理拆包
        int length = buffer.length;
        if (length == 0) {
            return;
        }
        // A chunk that does not fit discards the partial frame along with itself.
        if (length > this.buffer.length - bufferLength) {
            Log.e(TAG, "packet exceeds buffer, dropped");
            for (int i = 0; i < bufferLength; i++) {
                this.buffer[i] = 0;
            }
            bufferLength = 0;
            return;
        }
        // A frame ends with LF preceded by CR, and the CR may be the previous chunk's last byte
        // when this chunk is a lone LF. Example: a 20-byte chunk not ending in CR LF is stored and
        // waits; a following 7-byte chunk ending 0D 0A makes a 27-byte frame that is decoded.
        if ((buffer[length - 1] & 0xFF) == 10
                && ((length > 1 ? buffer[length - 2] : (bufferLength > 0 ? this.buffer[bufferLength - 1] : 0)) & 0xFF) == 13) {
            for (int i = 0; i < buffer.length; i++) {
                this.buffer[bufferLength] = buffer[i];
                bufferLength++;
            }
        } else {
            for (int i = 0; i < buffer.length; i++) {
                this.buffer[bufferLength] = buffer[i];
                bufferLength++;
            }
            return;
        }

        // An unknown tag is dropped without a callback, but the buffer is still cleared below.
        byte tag = (byte) (this.buffer[3] & 0xFF);
        switch (tag) {
            case 0x00:
                // Decoders get the whole 270-byte array, so offsets past bufferLength read zeros
                // rather than throwing.
                parseTemperature(this.buffer);
                break;
            case 0x01:
                parseCardId(this.buffer);
                break;
            case 0x02:
                parseQrCode(this.buffer);
                break;
        }
        // 清0
        for (int i = 0; i < bufferLength; i++) {
            this.buffer[i] = 0;
        }
        bufferLength = 0;
    }

    /**
     * 解析二维码
     *
     * @param buffer 完整数据包
     */
    private void parseQrCode(byte[] buffer) {
        // 二维码内容的长度
        int dataLen = (buffer[5] & 0xFF);

        // Byte 5 gives the QR length N, the text follows from byte 6, then two temperature bytes
        // and four time bytes; with N = 3 the text is bytes 6-8, temperature 9-10 and time 11-14.
        final int qrCodeStart = 6;
        final int qrCodeEnd = qrCodeStart + dataLen;
        byte[] qrCodeData = Arrays.copyOfRange(buffer, qrCodeStart, qrCodeEnd);

        final int temperatureStart = qrCodeEnd;
        final int temperatureEnd = temperatureStart + 2;

        // Temperature is the high byte shifted left 8 OR the low byte, in tenths: 0x01 0x6D gives
        // 365, so 36.5.
        byte[] temperatureArray = Arrays.copyOfRange(buffer, temperatureStart, temperatureEnd);
        // 体温
        float temperature = ((temperatureArray[0] << 8) | (temperatureArray[1] & 0xFF)) / 10.0f;

        String qrCode;
        try {
            qrCode = new String(qrCodeData, "utf-8");
        } catch (UnsupportedEncodingException e) {
            qrCode = "";
            Log.e(TAG, "dataOnQRCodeScan: " + e.toString());
        }

        String time = formatTime(Arrays.copyOfRange(buffer, temperatureEnd, (temperatureEnd + 4)));

        Log.d(TAG, "qr_code: " + qrCode + "  temperature: " + temperature + " time: " + time);

        if (listener != null) {
            listener.onParsed(2, new ParseData(qrCode, temperature, time));
        }
    }

    /**
     * 解析ID卡
     *
     * @param buffer 完整数据包
     */
    private void parseCardId(byte[] buffer) {
        // Card frames have fixed offsets: card ID in bytes 5-8, temperature in 9-10, time in
        // 11-14.
        int temp = buffer[9] << 8 | (buffer[10] & 0xFF);
        // 体温
        float temperature = temp / 10.0f;

        byte[] idArray = new byte[]{buffer[5], buffer[6], buffer[7], buffer[8]};

        byte[] timArray = new byte[]{buffer[11], buffer[12], buffer[13], buffer[14]};
        String time = formatTime(timArray);

        String cardId = HexUtils.hexToCardId(HexUtils.bytesToHex(idArray));

        Log.d(TAG, "cardId: " + cardId + "  temperature: " + temperature + " time: " + time);

        if (listener != null) {
            listener.onParsed(3, new ParseData(cardId, temperature, time));
        }
    }

    /**
     * 解析体温
     *
     * @param buffer 完整数据包
     */
    private void parseTemperature(byte[] buffer) {
        // Only frames whose byte 2 equals 0x1a are reported; the temperature sits in bytes 5-6, in
        // tenths.
        int len = (buffer[2] & 0xFF);
        if (len == 0x1a) {
            // 体温
            float temperature = ((buffer[5] << 8) | (buffer[6] & 0xFF)) / 10.0f;

            Log.d(TAG, "temperature: " + temperature);
            if (listener != null) {
                listener.onParsed(4, new ParseData(null, temperature, null));
            }
        }
    }

    /**
     * 格式化时间
     *
     * @param clock 4字节的设备时间
     * @return 格式为 年-月-日 时:分:秒 的时间
     */
    private String formatTime(byte[] clock) {
        //自定义时间
        int deviceTime = Integer.valueOf(HexUtils.bytesToHex(clock), 16);

        // The four bytes form one big-endian value cut into bit fields: year offset from 2000 in
        // the top 6 bits, month in bits 22-25, day in 17-21, hour in 12-16, minute in 6-11 and
        // second in 0-5.
        int year_ = (byte) (0 + (deviceTime >> 26));
        byte month_ = (byte) (0 + ((deviceTime >> 22) & 0xf));
        byte day_ = (byte) (0 + ((deviceTime >> 17) & 0x1f));
        byte hour_ = (byte) (0 + ((deviceTime >> 12) & 0x1f));
        byte min_ = (byte) (0 + ((deviceTime >> 6) & 0x3f));
        byte sec_ = (byte) (0 + ((deviceTime) & 0x3f));
        year_ = year_ + 2000;

        // Fields are not zero-padded, so single-digit parts print as one digit.
        return year_ + "-" + month_ + "-" + day_ + " " + hour_ + ":" + min_ + ":" + sec_;
    }

    @Override
    public String getProtocolName() {
        return PROTOCOL_NAME;
    }
}
