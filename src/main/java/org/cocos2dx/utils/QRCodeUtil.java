/*
 * Renders text into a QR code PNG on disk with ZXing. It encodes the text to a bit matrix, maps
 * set bits to opaque black and the rest to opaque white, and can draw a logo square centred on top
 * before writing the file. The caller learns the result only as a boolean: encoding and file
 * errors are printed and come back as false.
 */
package org.cocos2dx.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QRCodeUtil {

    /**
     * Writes a PNG of the QR code of content to filePath, with logo, when not null, a fifth of the
     * width in its middle; the high error correction keeps it readable. False when content is
     * empty or the file can't be written.
     */
    public static boolean createQRImage(String content, int widthPix, int heightPix, Bitmap logo, String filePath) {
        if (content == null || content.isEmpty()) {
            return false;
        }
        try {
            Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
            // Keeps a quiet zone two modules wide around the code.
            hints.put(EncodeHintType.MARGIN, 2);
            BitMatrix bitMatrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            // The sizes are taken from the matrix, which can be larger than the requested size
            // when the code needs more modules.
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    // Pixels go in row-major order: on a 300-wide matrix, point x=4, y=2 lands at
                    // 2*300+4 = 604.
                    pixels[y * width + x] = bitMatrix.get(x, y) ? 0xff000000 : 0xffffffff;
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            if (logo != null) {
                // On a 300 px image the logo is 60 px square at 120,120. That covers the centre,
                // which level H error correction can recover.
                int size = width / 5;
                int left = (width - size) / 2;
                int top = (height - size) / 2;
                new Canvas(bitmap).drawBitmap(logo, null, new Rect(left, top, left + size, top + size), null);
            }
            FileOutputStream out = new FileOutputStream(filePath);
            // PNG is lossless, so the quality of 100 has no effect; the result is whatever
            // compress reports.
            boolean written = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return written;
        } catch (WriterException | IOException e) {
            e.printStackTrace();
        }
        return false;
    }
}
