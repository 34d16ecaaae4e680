/*
 * FIFO queue of objects in a power-of-two array; add doubles the array when it fills, and poll
 * treats a null slot at head as empty.
 */
package com.Obvotec.MagicWand;

public final class RingBuffer {
    private int head, tail;
    private Object[] elements;
    
    public RingBuffer() {
        elements = new Object[1 << 4];
    }
    
    public final int size() {
        // The mask works because the length is a power of two: head 14, tail 2, length 16 gives
        // (-12) & 15 = 4.
        return (tail - head) & (elements.length - 1);
    }
    
    public final void add(Object e) {
        int t = tail;
        elements[t] = e;
        tail = (t + 1) & (elements.length - 1);
        // Head equal to tail right after an add means the array is full; copying head..end and
        // then 0..head puts the oldest element at index 0.
        if(head == tail) {
            Object[] a = elements;
            int h = head;
            int r = a.length - h;
            int newCapacity = a.length << 1;
            Object[] b = new Object[newCapacity];
            System.arraycopy(a, h, b, 0, r);
            System.arraycopy(a, 0, b, r, h);
            elements = b;
            head = 0;
            tail = a.length;
        }
    }

    public final Object poll() {
    	Object[] a = elements;
    	int h = head;
    	Object e = a[h];
    	if (e == null)
    		return null;
		a[h] = null;
	    head = (h + 1) & (a.length - 1);
	    return e;
	}    
}
