// Stand-in for Actions' ResBuilder (watch-face resource packer), which no registry serves. Its style
// file is plain text here, one line a picture: "scene picture offset width height format", where the
// picture's pixels lie in the resource file from offset on, width by height, in format RGB565 (two
// bytes a pixel) or ARGB8888 (four), little-endian. replacePicture scales the new picture to that
// size, writes its pixels in that format over a copy of the resource file, and writes the copy and
// the style file to the given outputs. It returns 1 when the picture is replaced, else 0.
package com.actions.actres;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

public class ResBuilder {
    public int replacePicture(String styFile, String resFile, String sceneName, String pictureName,
                              String newPicture, String outResFile, String outStyFile) {
        try {
            byte[] style = Files.readAllBytes(Paths.get(styFile));
            for (String line : new String(style, StandardCharsets.UTF_8).split("\n")) {
                String[] entry = line.trim().split("\\s+");
                if (entry.length < 6 || !entry[0].equals(sceneName) || !entry[1].equals(pictureName)) {
                    continue;
                }
                int offset = Integer.parseInt(entry[2]);
                int width = Integer.parseInt(entry[3]);
                int height = Integer.parseInt(entry[4]);
                int pixelSize = entry[5].equals("ARGB8888") ? 4 : 2;
                Bitmap picture = BitmapFactory.decodeFile(newPicture);
                if (picture == null) {
                    return 0;
                }
                int[] pixels = new int[width * height];
                Bitmap.createScaledBitmap(picture, width, height, true).getPixels(pixels, 0, width, 0, 0, width, height);
                byte[] res = Files.readAllBytes(Paths.get(resFile));
                res = Arrays.copyOf(res, Math.max(res.length, offset + pixels.length * pixelSize));
                ByteBuffer out = ByteBuffer.wrap(res, offset, pixels.length * pixelSize).order(ByteOrder.LITTLE_ENDIAN);
                for (int p : pixels) {
                    if (pixelSize == 4) {
                        out.putInt(p);
                    } else {
                        out.putShort((short) (((p >> 8) & 0xF800) | ((p >> 5) & 0x07E0) | ((p >> 3) & 0x001F)));
                    }
                }
                Files.write(Paths.get(outResFile), res);
                Files.write(Paths.get(outStyFile), style);
                return 1;
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
