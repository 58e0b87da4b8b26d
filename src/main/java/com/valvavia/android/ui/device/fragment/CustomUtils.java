/*
 * Builds a customised watch-face binary from a downloaded archive and a user picture.
 * buildWatchBin unzips the archive into the external cache and has ResBuilder swap the background
 * picture into the resource and style files. It then splices the rebuilt resource into a copy of
 * the original bin. Length and checksum fields are rewritten in the segment headers at offsets 512
 * and 544, in the embedded XML and in the file header. The result is written to bt_watch_save.bin.
 * readFileBytes and combineBytesLittleEndian are the byte helpers this process relies on.
 */
package com.valvavia.android.ui.device.fragment;

import android.content.Context;
import android.util.Log;

import com.actions.actres.ResBuilder;
import com.valvavia.android.R;
import com.valvavia.android.util.ToastUtil;
import com.valvavia.android.util.ble.ByteDataConvertUtil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.CRC32;

public class CustomUtils {


    /**
     * 构建表盘
     */
    public static String buildWatchBin(String fileName, String fileName1, Context context) {
        //解压 bin文件
        UnzipUtility.unzipFile(fileName, context.getExternalCacheDir().getAbsolutePath() + "/");
        // These three paths only exist after the unzip above, so the archive must contain an
        // actions_watch_face folder with these file names.
        String binFile = context.getExternalCacheDir().getAbsolutePath() + "/actions_watch_face/bt_watch.bin";
        String resFile = context.getExternalCacheDir().getAbsolutePath() + "/actions_watch_face/bt_watch.res";
        String setFile = context.getExternalCacheDir().getAbsolutePath() + "/actions_watch_face/bt_watch.sty";

        //修改表盘图片

        Log.d("", "setWatchBin:11 " + fileName1);
        ResBuilder builder = new ResBuilder();
        // Writes the edited resource and style to bt_watch_save.res and bt_watch_save.sty in the
        // cache root; the originals in actions_watch_face are left as they were, and the saved
        // .res is what gets spliced in later.
        int result = builder.replacePicture(setFile, resFile, "SCENE_CLOCK_OTA_PUSH_VIEW", "pic_background", fileName1,
                context.getExternalCacheDir().getAbsolutePath() + "/bt_watch_save.res",
                context.getExternalCacheDir().getAbsolutePath() + "/bt_watch_save.sty");

        Log.d("解压", "替换结果: " + result);
        // Any result other than 1 counts as failure: the user gets a toast and the method returns
        // null instead of a path.
        if (result != 1) {
            ToastUtil.showAppToast(context.getString(R.string.dial_down_faild));
            return null;
        }

        byte[] binData = readFileBytes(binFile);
        //建立32字节数组
        byte start[] = new byte[32];
        // A 32-byte segment header sits at offset 544; bytes 16–19 hold the segment's absolute
        // address and bytes 20–23 its length, both little-endian.
        int scrStart = 544;
        System.arraycopy(binData, scrStart, start, 0, start.length);
        //根据数组获取段数据集合
        int portionAddress = combineBytesLittleEndian(start[16], start[17], start[18], start[19]);
        int portionLength = combineBytesLittleEndian(start[20], start[21], start[22], start[23]);
        //读取段中的项目
        byte[] portionData = new byte[portionLength];
        System.arraycopy(binData, portionAddress, portionData, 0, portionData.length);
        //每项32字节，查找指定名称的项目位置
        byte[] itemTitle = new byte[12];
        byte[] itemTitle2 = new byte[8];
        int itemLength = 32;
        int resOffset = 0;
        int fileBinOffset = 0;

        // Scans a fixed 18 entries of 32 bytes each, matching the resource by its first 12 name
        // bytes and sdfs.bin by its first 8. A later match overwrites an earlier one, and if no
        // entry matches, the offset stays 0, meaning the first entry.
        for (int i = 0; i < 18; i++) {
            int index = i * itemLength;
            System.arraycopy(portionData, index, itemTitle, 0, itemTitle.length);
            System.arraycopy(portionData, index, itemTitle2, 0, itemTitle2.length);
            String s = ByteDataConvertUtil.toHexStringCompact(itemTitle);
            s = DigitalTrans.hexToString(s);
            String s2 = ByteDataConvertUtil.toHexStringCompact(itemTitle2);
            s2 = DigitalTrans.hexToString(s2);

            if (s.contains("bt_watch.res")) {
                //找到res项目，取得偏移地址
                resOffset = index;
            }
            if (s2.contains("sdfs.bin")) {
                //找到sdfs.bin项目，取得偏移地址
                fileBinOffset = index;
            }
        }
        //读取这项中32字节码
        byte[] resData = new byte[32];
        System.arraycopy(binData, portionAddress + resOffset, resData, 0, resData.length);
        //读取这项的位置，
        int resDataPos = combineBytesLittleEndian(resData[12], resData[13], resData[14], resData[15]);
        int inter = resDataPos + portionAddress;//得到res在bin文件中的偏移地址
        byte[] readFileBytes = readFileBytes(context.getExternalCacheDir().getAbsolutePath() + "/bt_watch_save.res");
        byte[] bytes = null;
        //判断是否越界，决定从原文件复制的长度
        if (readFileBytes.length + inter > binData.length) {
            // The new resource ends past the old file, so the buffer grows: all original bytes are
            // copied and the new resource overlays them from inter onward.
            bytes = new byte[readFileBytes.length + inter];
            System.arraycopy(binData, 0, bytes, 0, binData.length);
            System.arraycopy(readFileBytes, 0, bytes, inter, readFileBytes.length);
        } else {
            // The new resource ends inside the old file. The buffer is sized to inter plus the new
            // length, so only that many original bytes are kept. Example: a 1000-byte bin with
            // inter 600 and a 300-byte resource gives a 900-byte result, and original bytes
            // 900–999 are dropped.
            bytes = new byte[readFileBytes.length + inter];
            System.arraycopy(binData, 0, bytes, 0, bytes.length);
            System.arraycopy(readFileBytes, 0, bytes, inter, readFileBytes.length);
        }
        byte start1[] = new byte[32];
        int scrStart1 = 544;
        System.arraycopy(bytes, scrStart1, start1, 0, start1.length);
        //指定位置的起始位置
        int portionAddress1 = combineBytesLittleEndian(start1[16], start1[17], start1[18], start1[19]);

        // This copy of the segment tail only feeds the log line below.
        byte[] zipFileData = new byte[bytes.length - portionAddress1];
        Log.d("解压", "setZipFile起始位置: " + portionAddress1 + " -- " + zipFileData.length);
        //    根据偏移末尾构建数组
        System.arraycopy(bytes, portionAddress1, zipFileData, 0, zipFileData.length);

        //修改res项和sdfs.bin项中的长度
        byte[] bytes1 = ByteDataConvertUtil.intToLittleEndianBytes(readFileBytes.length);
        Log.d("数据对比", "setZipFile: " + ByteDataConvertUtil.toHexStringCompact(bytes1));
        // Each entry's length field sits 16 bytes into the entry, at the absolute position
        // portionAddress + entry offset + 16. The resource and sdfs.bin entries both receive the
        // new resource length.
        System.arraycopy(bytes1, 0, bytes, resOffset + portionAddress + 16, 4);
        System.arraycopy(bytes1, 0, bytes, fileBinOffset + portionAddress + 16, 4);


        //修改zip包
        byte start2[] = new byte[32];
        int scrStart2 = 544;
        System.arraycopy(bytes, scrStart2, start2, 0, start2.length);
        //指定位置的起始位置
        int portionAddress2 = combineBytesLittleEndian(start2[16], start2[17], start2[18], start2[19]);
        // The segment runs from its address to the end of the rebuilt buffer. This tail is what
        // the size and CRC written to the XML and to the 544 header describe.
        byte[] zipFileData1 = new byte[bytes.length - portionAddress2];
        //    根据偏移末尾构建数组
        System.arraycopy(bytes, portionAddress2, zipFileData1, 0, zipFileData1.length);
        CRC32 crc32 = new CRC32();
        // xml 节信息位于偏移512处，32字节
        byte[] bytes2 = new byte[32];
        // A second 32-byte header at offset 512 locates the XML section with the same layout:
        // address at bytes 16–19 and length at 20–23.
        int scrStart3 = 512;
        System.arraycopy(bytes, scrStart3, bytes2, 0, bytes2.length);
        int portionAddress3 = combineBytesLittleEndian(bytes2[16], bytes2[17], bytes2[18], bytes2[19]);
        int portionLength3 = combineBytesLittleEndian(bytes2[20], bytes2[21], bytes2[22], bytes2[23]);
        byte[] xmlDataOld = new byte[portionLength3];
        System.arraycopy(bytes, portionAddress3, xmlDataOld, 0, xmlDataOld.length);
        //将内容转为String
        String s = ByteDataConvertUtil.toHexStringCompact(xmlDataOld);
        s = DigitalTrans.hexToString(s);
        // Gives an unpadded hex string, for example 4096 bytes becomes "1000", and this is the
        // form written into file_size and orig_size.
        String fileSize = Integer.toHexString(zipFileData1.length);
        crc32.update(zipFileData1);
        byte[] bytes3 = ByteDataConvertUtil.intToLittleEndianBytes((int) crc32.getValue());
        Log.d("检验位数据bin", "setZipFile: " + crc32.getValue() + " -- " + ByteDataConvertUtil.toHexStringSpaced(bytes3));
        crc32.reset();
        String s1 = ByteDataConvertUtil.toHexString(bytes3);
        //替换xml文件中的长度和校验值
        String newXml = ByteDataConvertUtil.replaceSegment(s, "<file_size>", "</file_size>", fileSize);
        newXml = ByteDataConvertUtil.replaceSegment(newXml, "<orig_size>", "</orig_size>", fileSize);
        newXml = ByteDataConvertUtil.replaceSegment(newXml, "<checksum>", "</checksum>", s1);
        // The XML is written back at its old address with the platform default charset,
        // overwriting bytes4.length bytes from portionAddress3.
        byte[] bytes4 = newXml.getBytes();
        //写回更改后的xml
        System.arraycopy(bytes4, 0, bytes, portionAddress3, bytes4.length);

        Log.d("检验位数据", "setZipFile:xml数据长度 " + xmlDataOld.length + " -- " + bytes4.length);
        byte[] bytes5 = ByteDataConvertUtil.intToLittleEndianBytes(zipFileData1.length);
        //修长度，节长度，校验位修改
        System.arraycopy(bytes5, 0, bytes, 564, bytes5.length);
        System.arraycopy(bytes3, 0, bytes, 572, bytes3.length);
        Log.d("检验位数据res", "setZipFile: " + crc32.getValue() + " -- " + ByteDataConvertUtil.toHexStringSpaced(bytes3));
        //修改xml中的长度那个地方
        Log.d("ttr56", "xmlDataNew.length:" + bytes4.length);
        byte[] bytes6 = ByteDataConvertUtil.intToLittleEndianBytes(bytes4.length);
        // Offset 532 is 512 + 20, the XML section length field, set to the length of the rewritten
        // XML.
        System.arraycopy(bytes6, 0, bytes, 532, bytes5.length);
        //获取xml节校验值，并修改节中xml值
        byte[] bytes7 = new byte[bytes4.length];
        System.arraycopy(bytes, portionAddress3, bytes7, 0, bytes7.length);
        crc32.update(bytes7);
        byte[] bytes8 = ByteDataConvertUtil.intToLittleEndianBytes((int) crc32.getValue());
        Log.d("检验位数据xml", "setZipFile: " + crc32.getValue() + " -- " + ByteDataConvertUtil.toHexStringSpaced(bytes8));
        crc32.reset();
        // Offset 540 is 512 + 28, the XML section's CRC slot. It is computed from the XML bytes
        // just written, so it has to come after the write-back.
        System.arraycopy(bytes8, 0, bytes, 540, bytes8.length);

        //修改文件头校验位
        byte[] bytes9 = new byte[portionAddress3 - 8];

        // The header CRC covers bytes 8 up to the XML start and is stored at offset 4. The fields
        // at 532, 540, 564 and 572 fall inside this range, so this step must run last. Example: an
        // XML address of 1024 covers 1016 bytes.
        System.arraycopy(bytes, 8, bytes9, 0, bytes9.length);
        Log.d("检验位数据开始头文件", "setZipFile: " + bytes9.length + " -- " + portionAddress3);
        crc32.update(bytes9);
        // The value from CRC32Utils is only logged; the value stored at offset 4 comes from
        // java.util.zip.CRC32.
        long value = CRC32Utils.computeCrc(0, bytes9);
        byte[] bytesss = ByteDataConvertUtil.intToLittleEndianBytes((int) crc32.getValue());
        System.arraycopy(bytesss, 0, bytes, 4, bytesss.length);
        Log.d("检验位数据开始头文件", "setZipFile: " + crc32.getValue() + " -- " + ByteDataConvertUtil.toHexStringSpaced(bytesss) + " -- " + value);
        Log.d("解压", "toHexString: " + fileSize);
        Log.d("解压", "setZipFile: " + s);

        Log.d("解压", "setZipFile: " + newXml);


        //SD卡缓存路径
        String binFile2 = context.getExternalCacheDir().getAbsolutePath() + "/bt_watch_save.bin";
        //创建新的bin文件
        ByteDataConvertUtil.writeBytesToFile(bytes, binFile2);

        Log.d("解压", ": " + binData.length + " -- " + bytes.length + " == " + inter + " -- " + portionAddress + " -- " + portionLength + " -- " + resOffset + " -- " + ByteDataConvertUtil.toHexStringSpaced(start));


        Log.d("解压后路径", "selectedFilePath:" + fileName + " -- " + binData.length + " -- ");
        // The caller receives the path to bt_watch_save.bin in the external cache; each run
        // overwrites this file.
        return binFile2;

    }


    /**
     * Sizes the buffer from available() and fills it with a single read. It returns null when
     * opening or reading throws IOException.
     */
    public static byte[] readFileBytes(String filePath) {

        try {
            InputStream inputStream = new FileInputStream(filePath);

            // 读取文件内容到byte数组
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);

            inputStream.close();
            return bytes;
        } catch (
                IOException e) {
            e.printStackTrace();
        }


        return null;
    }

    //小字节序数组合整型
    public static int combineBytesLittleEndian(byte a, byte b, byte c, byte d) {
        // The first argument is the lowest byte, each converted by toUnsignedInt and weighted 1,
        // 256, 65536 and 16777216. For example, 0x20, 0x02, 0x00, 0x00 gives 32 + 512 = 544. A top
        // byte of 128 or more overflows int and yields a negative value.
        return ByteDataConvertUtil.toUnsignedInt(a) + ByteDataConvertUtil.toUnsignedInt(b) * 256 + ByteDataConvertUtil.toUnsignedInt(c) * 256 * 256 + ByteDataConvertUtil.toUnsignedInt(d) * 256 * 256 * 256;
    }

}
