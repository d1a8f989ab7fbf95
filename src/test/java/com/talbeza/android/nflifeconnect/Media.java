/*
 * Writes small, well-formed media files to disk for the tests: a solid-colour PNG, an MP4 whose
 * movie header gives a duration, an MP3 of silent frames, and a short fixed header where content
 * does not matter. Each builder assembles its bytes in memory and hands them to write. write
 * creates any missing parent folders and returns the same File, so calls can be wrapped or
 * chained. png relies on chunk to frame each PNG chunk with its length and checksum.
 */
package com.talbeza.android.nflifeconnect;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/** Small real media files for the tests: PNG photos, and MP4/M4A and MP3 files whose headers give a duration. */
public final class Media {
    private Media() {}

    public static File png(File file, int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Each row gets a leading filter-type byte before its pixels, so a row is 1 + 3 × width
        // bytes; 160 by 120 gives 120 × 481 = 57720 raw bytes.
        for (int y = 0; y < height; y++) {
            raw.write(0);
            for (int x = 0; x < width; x++) {
                // write(int) keeps only the low 8 bits, so for 0x3366CC the three writes give
                // 0x33, 0x66 and 0xCC.
                raw.write(rgb >> 16);
                raw.write(rgb >> 8);
                raw.write(rgb);
            }
        }
        Deflater deflater = new Deflater();
        deflater.setInput(raw.toByteArray());
        deflater.finish();
        // A single deflate call fills this buffer, and the result is cut to the count that call
        // returns.
        byte[] buffer = new byte[raw.size() + 64];
        byte[] idat = java.util.Arrays.copyOf(buffer, deflater.deflate(buffer));
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream header = new DataOutputStream(ihdr);
        header.writeInt(width);
        header.writeInt(height);
        header.write(new byte[] {8, 2, 0, 0, 0});
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
        chunk(png, "IHDR", ihdr.toByteArray());
        chunk(png, "IDAT", idat);
        chunk(png, "IEND", new byte[0]);
        return write(file, png.toByteArray());
    }

    /**
     * Frames a chunk as length, type, data, then a CRC-32 over type and data but not the length;
     * casting getValue to int keeps its low 32 bits for writeInt.
     */
    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream stream = new DataOutputStream(out);
        stream.writeInt(data.length);
        stream.writeBytes(type);
        stream.write(data);
        CRC32 crc = new CRC32();
        crc.update(type.getBytes("ISO-8859-1"));
        crc.update(data);
        stream.writeInt((int) crc.getValue());
    }

    /** An MP4-family file: ftyp, then moov holding mvhd with the duration in seconds. */
    public static File mp4(File file, int seconds) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream stream = new DataOutputStream(out);
        stream.writeInt(16);
        stream.writeBytes("ftypisom");
        stream.writeInt(0);
        // The moov box is 36 bytes: its own 8-byte header, the mvhd header of 8, and 20 bytes of
        // mvhd body.
        stream.writeInt(8 + 8 + 20);
        stream.writeBytes("moov");
        stream.writeInt(8 + 20);
        stream.writeBytes("mvhd");
        stream.writeInt(0);
        stream.writeInt(0);
        stream.writeInt(0);
        stream.writeInt(1000);
        // With a timescale of 1000 the duration is in milliseconds, so 125 seconds is written as
        // 125000.
        stream.writeInt(seconds * 1000);
        return write(file, out.toByteArray());
    }

    /** An MP3 file: an ID3v2 tag, then silent MPEG-2 layer III frames (16 kHz, 8 kb/s, mono) of 36 ms each; seconds a multiple of 9. */
    public static File mp3(File file, int seconds) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 4, 'T', 'A', 'G', 0});
        // Integer division drops any partial frame; 9 seconds gives 9000 / 36 = 250 frames
        // exactly.
        for (int i = 0; i < seconds * 1000 / 36; i++) {
            byte[] frame = new byte[36];
            frame[0] = (byte) 0xFF;
            frame[1] = (byte) 0xF3;
            frame[2] = 0x18;
            frame[3] = (byte) 0xC0;
            out.write(frame);
        }
        return write(file, out.toByteArray());
    }

    /** A file whose content does not matter (an MP3 track, say). */
    public static File bytes(File file) throws IOException {
        return write(file, new byte[] {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 0});
    }

    private static File write(File file, byte[] data) throws IOException {
        // A File with no parent makes getParentFile return null here; an existing file is
        // overwritten.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }
}
