package com.dradenor.annotation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ActionFinderTest {
    @Test
    public void actionNameResolvesToItsClassNameAndUnknownToNull() {
        WebActionContainer.IActionFinder bookBag = new ZYBActionFinder_IMPLBookBag();
        assertEquals("com.baidu.homework.action.OCRReadResultAction", bookBag.findAction("OCRReadResult"));
        assertNull(bookBag.findAction("ocrreadresult"));
        assertNull(new ZYBActionFinder_IMPLDeerFunction().findAction("OCRReadResult"));
    }
}
