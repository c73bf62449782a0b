/*
 * Turns one block of subtitle data into a list of bitmap cues. decode inflates a zlib payload when
 * it sees one, clears the CueBuilder, then walks segments made of a one-byte type and a two-byte
 * length. Some segments set the palette, some collect run-length pixel data, some give the plane
 * size and bitmap position. A type 128 segment turns what was gathered into one ImageCue. The
 * builder is cleared at the start of each call and after each type 128 segment, so data from
 * separate calls is never combined.
 */
package app.subtitle;

import bytes.ByteReader;

import cues.CueListResult;

import text.ImageCue;
import text.SubtitleDecoderBase;
import text.SubtitleResult;

import util.ObjectUtils;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.zip.Inflater;

public final class PgsDecoder extends SubtitleDecoderBase {

    /**
     * Reader over the input, repointed at the inflated bytes when inflation succeeds.
     */
    public final ByteReader buffer;
    /**
     * Receives decompressed output; reused by each call.
     */
    public final ByteReader inflatedBuffer;
    /**
     * Collects plane size, bitmap position and size, palette and pixel data across segments until
     * a type 128 segment uses them.
     */
    public final CueBuilder state;
    /**
     * Created on the first compressed payload and kept for later calls.
     */
    public Inflater inflater;

    public PgsDecoder() {
        this.buffer = new ByteReader();
        this.inflatedBuffer = new ByteReader();
        this.state = new CueBuilder();
    }

    @Override
    public final SubtitleResult decode(byte[] data, int length, boolean reset) {
        ByteReader buffer = this.buffer;
        buffer.reset(data, length);
        // Payloads starting with 0x78 are zlib-compressed
        if (buffer.bytesLeft() > 0 && (buffer.data[buffer.position] & 0xff) == 120) {
            if (this.inflater == null) {
                this.inflater = new Inflater();
            }
            Inflater inflater = this.inflater;
            ByteReader inflatedBuffer = this.inflatedBuffer;
            // If inflation does not report success, the original bytes are parsed as they are.
            if (ObjectUtils.inflate(buffer, inflatedBuffer, inflater)) {
                buffer.reset(inflatedBuffer.data, inflatedBuffer.limit);
            }
        }
        CueBuilder state = this.state;
        state.planeWidth = 0;
        state.planeHeight = 0;
        state.bitmapX = 0;
        state.bitmapY = 0;
        state.bitmapWidth = 0;
        state.bitmapHeight = 0;
        ByteReader bitmapData = state.bitmapData;
        // A limit of 0 means no pixel data is expected, so the completeness check at type 128
        // fails until a first fragment sets a limit.
        bitmapData.resetLimit(0);
        state.paletteSet = false;
        ArrayList cues = new ArrayList<>();
        // Each segment needs three header bytes: the type, then a 16-bit length of the body that
        // follows.
        while (buffer.bytesLeft() >= 3) {
            int limit = buffer.limit;
            int segmentType = buffer.readUnsignedByte();
            int segmentLength = buffer.readUnsignedShort();
            int segmentEnd = buffer.position + segmentLength;
            ImageCue cue;
            // A body running past the end of the data stops parsing by moving to the limit, which
            // ends the loop.
            if (segmentEnd > limit) {
                buffer.setPosition(limit);
                cue = null;
            } else {
                int[] palette = state.palette;
                if (segmentType != 128) {
                    switch (segmentType) {
                        case 20:
                            {
                                // Palette body: two bytes, then five-byte entries of index, luma,
                                // Cr, Cb and alpha; a length of 12 passes 12 % 5 == 2 and gives 12
                                // / 5 = 2 entries.
                                if (segmentLength % 5 != 2) {
                                    break;
                                }
                                buffer.skipBytes(2);
                                // Entries not listed in this segment stay 0, a fully transparent
                                // colour.
                                Arrays.fill(palette, 0);
                                int entryCount = segmentLength / 5;
                                for (int entry = 0; entry < entryCount; entry++) {
                                    int index = buffer.readUnsignedByte();
                                    int luma = buffer.readUnsignedByte();
                                    int cr = buffer.readUnsignedByte();
                                    int cb = buffer.readUnsignedByte();
                                    int alpha = buffer.readUnsignedByte();
                                    double y = luma;
                                    double crOffset = cr - 128;
                                    double cbOffset = cb - 128;
                                    // Converts YCbCr to ARGB with alpha in the top byte and red,
                                    // green and blue each clamped to 0..255. Example: luma 128, Cr
                                    // 128, Cb 128 give offsets of 0, so all three channels are
                                    // 128, and alpha 255 makes 0xFF808080.
                                    int alphaRed = alpha << 24 | ObjectUtils.constrainValue((int) (1.402 * crOffset + y), 0, 255) << 16;
                                    palette[index] = ObjectUtils.constrainValue((int) (y - 0.34414 * cbOffset - crOffset * 0.71414), 0, 255) << 8 | alphaRed
                                            | ObjectUtils.constrainValue((int) (cbOffset * 1.772 + y), 0, 255);
                                }
                                // A type 128 segment builds nothing until this is set.
                                state.paletteSet = true;
                                break;
                            }
                        case 21:
                            {
                                // Pixel-data body: three bytes skipped, then a flag byte whose top
                                // bit marks the first fragment of a bitmap.
                                if (segmentLength < 4) {
                                    break;
                                }
                                buffer.skipBytes(3);
                                boolean firstFragment = (0x80 & buffer.readUnsignedByte()) != 0;
                                int remaining = segmentLength - 4;
                                if (firstFragment) {
                                    if (remaining < 7) {
                                        break;
                                    }
                                    // The 24-bit length counts the two size fields, so 4 is
                                    // removed. Example: 504 makes bitmapData expect 500 pixel
                                    // bytes, and a segment length of 111 leaves 111 - 11 = 100 of
                                    // them in this segment.
                                    int dataLength = buffer.readUnsignedInt24();
                                    if (dataLength < 4) {
                                        break;
                                    }
                                    state.bitmapWidth = buffer.readUnsignedShort();
                                    state.bitmapHeight = buffer.readUnsignedShort();
                                    dataLength -= 4;
                                    bitmapData.resetLimit(dataLength);
                                    remaining = segmentLength - 11;
                                }
                                int position = bitmapData.position;
                                int dataLimit = bitmapData.limit;
                                // Copies as many bytes as this segment holds and the bitmap still
                                // has room for; later fragments continue at bitmapData's position
                                // until it reaches the limit.
                                if (position < dataLimit && remaining > 0) {
                                    int count = Math.min(remaining, dataLimit - position);
                                    buffer.readBytes(bitmapData.data, position, count);
                                    bitmapData.setPosition(position + count);
                                }
                                break;
                            }
                        case 22:
                            // Needs 19 bytes: plane width and height, 11 skipped bytes, then
                            // bitmap x and y.
                            if (segmentLength < 19) {
                                break;
                            }
                            state.planeWidth = buffer.readUnsignedShort();
                            state.planeHeight = buffer.readUnsignedShort();
                            buffer.skipBytes(11);
                            state.bitmapX = buffer.readUnsignedShort();
                            state.bitmapY = buffer.readUnsignedShort();
                            break;
                        default:
                            break;
                    }
                    cue = null;
                } else {
                    int bitmapLimit;
                    // A cue is built only when plane and bitmap sizes are non-zero, the pixel data
                    // is fully received (position equals a non-zero limit) and a palette was set;
                    // otherwise this segment only clears the builder.
                    if (state.planeWidth != 0 && state.planeHeight != 0 && state.bitmapWidth != 0 && state.bitmapHeight != 0
                            && (bitmapLimit = bitmapData.limit) != 0 && bitmapData.position == bitmapLimit && state.paletteSet) {
                        // Rewinds so the received run-length data is read from its start.
                        bitmapData.setPosition(0);
                        int pixelCount = state.bitmapWidth * state.bitmapHeight;
                        int[] pixels = new int[pixelCount];
                        int pixel = 0;
                        while (pixel < pixelCount) {
                            int colorIndex = bitmapData.readUnsignedByte();
                            int next;
                            // A nonzero byte paints one pixel with that palette entry.
                            if (colorIndex != 0) {
                                next = pixel + 1;
                                pixels[pixel] = palette[colorIndex];
                            } else {
                                int flags = bitmapData.readUnsignedByte();
                                // A zero flag byte ends the current line
                                if (flags == 0) {
                                    continue;
                                }
                                // After a zero byte, flag bit 0x40 selects a 14-bit run length
                                // (low six bits, then the next byte) over a 6-bit one, and bit
                                // 0x80 means a colour index follows, else the run is 0. Example:
                                // 00 85 07 fills 5 pixels with palette[7].
                                int runLength = (flags & 0x40) == 0 ? flags & 0x3f : (flags & 0x3f) << 8 | bitmapData.readUnsignedByte();
                                int runColor = (flags & 0x80) == 0 ? 0 : palette[bitmapData.readUnsignedByte()];
                                // Runs are clamped to the pixel count so a long run cannot write
                                // past the array.
                                next = Math.min(runLength + pixel, pixelCount);
                                Arrays.fill(pixels, pixel, next, runColor);
                            }
                            pixel = next;
                        }
                        Bitmap bitmap = Bitmap.createBitmap(pixels, state.bitmapWidth, state.bitmapHeight, Bitmap.Config.ARGB_8888);
                        float planeWidth;
                        float planeHeight;
                        // Position and size are given as fractions of the plane; bitmap x 480 on a
                        // plane 1920 wide gives 0.25.
                        cue = new ImageCue(bitmap, state.bitmapX / (planeWidth = state.planeWidth), state.bitmapY / (planeHeight = state.planeHeight), 0,
                                state.bitmapWidth / planeWidth, state.bitmapHeight / planeHeight);
                    } else {
                        cue = null;
                    }
                    // The builder is cleared whether or not a cue was made, so the next group of
                    // segments starts empty.
                    state.planeWidth = 0;
                    state.planeHeight = 0;
                    state.bitmapX = 0;
                    state.bitmapY = 0;
                    state.bitmapWidth = 0;
                    state.bitmapHeight = 0;
                    bitmapData.resetLimit(0);
                    state.paletteSet = false;
                }
                // Jumping to segmentEnd skips body bytes a handler did not read, including whole
                // segments of unknown type.
                buffer.setPosition(segmentEnd);
            }
            if (cue != null) {
                cues.add(cue);
            }
        }
        return new CueListResult(2, Collections.unmodifiableList(cues));
    }
}
