package com.bytedance.gameprotect;

import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.Queue;

/**
 * Stand-in for the device-protection service's packet channel: a loopback. What is written is read
 * back in order, and an echo request queues an echo packet; reading an empty queue gives null.
 */
public final class GPPacketChannel {
    private final Queue<byte[]> packets = new ArrayDeque<>();
    private final Queue<byte[]> texts = new ArrayDeque<>();

    private GPPacketChannel() {
    }

    public static GPPacketChannel open() {
        return new GPPacketChannel();
    }

    public synchronized int testEchoRequest(int id) {
        packets.add(ByteBuffer.allocate(4).putInt(id).array());
        return 0;
    }

    public synchronized byte[] readPacket() {
        return packets.poll();
    }

    public synchronized byte[] readPacketText() {
        return texts.poll();
    }

    public synchronized int writePacket(byte[] data) {
        packets.add(data.clone());
        return data.length;
    }

    public synchronized int writePacketText(byte[] data) {
        texts.add(data.clone());
        return data.length;
    }
}
