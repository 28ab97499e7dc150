/*
 * Forces images decoded with this listener into software-allocated bitmaps once the header is
 * read, so their pixels stay readable on the CPU.
 */
package imaging;

import android.graphics.ImageDecoder;

import plugin.bridge.ChannelHandler;

public class HeaderDecodedListener implements ImageDecoder.OnHeaderDecodedListener {
    public ChannelHandler decoder;

    public HeaderDecodedListener(ChannelHandler decoder) {
        this.decoder = decoder;
    }

    @Override
    public void onHeaderDecoded(ImageDecoder decoder, ImageDecoder.ImageInfo info, ImageDecoder.Source source) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
