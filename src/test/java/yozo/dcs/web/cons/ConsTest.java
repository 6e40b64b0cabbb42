/*
 * Checks the lookup tables for conversion types, result codes, colours and positions, as well as
 * the bad-file record and the signature file lock. Lookups by an unknown number, name or colour
 * are expected to return null or a fixed fallback rather than throw.
 */
package yozo.dcs.web.cons;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.nio.channels.FileLock;
import java.nio.file.Files;
import java.nio.file.Path;

import lannoVia.Jobs;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import yozo.dcs.web.bo.BadFileBO;
import yozo.dcs.web.bo.ConvertParam;
import yozo.dcs.web.service.signature.SignatureService;

class ConsTest {

    @Test
    void convertTypeLookups() {
        // There are 52 types; getEnum(51) resolves and getEnum(52) is expected to be null.
        assertEquals(52, EnumConvertType.values().length);
        assertSame(EnumConvertType.PDF_TXT, EnumConvertType.getEnum(24));
        assertSame(EnumConvertType.TIF_HTML_TEMP, EnumConvertType.getEnumByType(EnumConvertType.getEnum(51).getType()));
        assertNull(EnumConvertType.getEnum(52));
        assertNull(EnumConvertType.getEnumByType("NONE"));
        // Checked for every type: only these three are verified up front, and only values 0, 14
        // and 30 count as signature types.
        for (EnumConvertType type : EnumConvertType.values()) {
            boolean upFront = type == EnumConvertType.ZIP_HTML_TEMP || type == EnumConvertType.MS_SVG_TEMP
                    || type == EnumConvertType.ALL_PDF_TEMP;
            assertEquals(upFront, EnumConvertType.isVerify(type.getType()), type.name());
            assertEquals(type.getValue() == 0 || type.getValue() == 14 || type.getValue() == 30,
                    EnumConvertType.isSignature(type.getType()), type.name());
        }
        // getTargetValue maps a type name to its number, here MS_HTMLOFPIC to 30.
        assertEquals(30, EnumConvertType.getTargetValue("MS_HTMLOFPIC"));
        assertSame(ResultCode.E_DCC_EXPIRE, ResultCode.getEnum(12));
        assertNull(ResultCode.getEnum(99));
    }

    @Test
    void colourAndPositionLookupsFallBack() throws Exception {
        assertEquals(Color.RED, EnumColor.getColor(11));
        // A number without a colour, null included, falls back to gray. getInt on an unlisted
        // colour gives 5, and getOfdColor(0) gives gray.
        assertEquals(Color.gray, EnumColor.getColor(99));
        assertEquals(Color.gray, EnumColor.getColor(null));
        assertEquals(13, EnumColor.getInt(Color.YELLOW));
        assertEquals(5, EnumColor.getInt(new Color(1, 2, 3)));
        assertEquals("darkGray", EnumColor.getOfdColor(4));
        assertEquals("gray", EnumColor.getOfdColor(0));
        assertEquals("bottom-right", EnumPosition.getPosition(9));
        // A null position falls back to center.
        assertEquals("center", EnumPosition.getPosition(null));
        Jobs.Run main = Jobs.out(() -> {
            EnumColor.main(new String[0]);
            return 0;
        });
        // The main is expected to print black.
        assertEquals("java.awt.Color[r=0,g=0,b=0]", main.out().trim());
    }

    @Test
    void badFileKeepsTheParametersAndItsTime() {
        long before = System.currentTimeMillis();
        ConvertParam param = new ConvertParam();
        BadFileBO bad = new BadFileBO(param);
        assertSame(param, bad.getParam());
        // The convert time is taken when the record is built, so it lies between before and now.
        assertTrue(bad.getConvertTime() >= before && bad.getConvertTime() <= System.currentTimeMillis());
    }

    @Test
    void signatureLockIsExclusiveUntilReleased(@TempDir Path dir) throws Exception {
        String file = Files.writeString(dir.resolve("a.pdf"), "pdf").toString();
        // Within this JVM the lock is exclusive: a second request while it is held gives null
        // instead of throwing, and after release the lock can be taken again.
        FileLock lock = SignatureService.getInstance().getFileLock(file);
        assertNotNull(lock);
        assertNull(SignatureService.getInstance().getFileLock(file));
        lock.release();
        FileLock again = SignatureService.getInstance().getFileLock(file);
        assertNotNull(again);
        again.release();
        // A file that doesn't exist gives null.
        assertNull(SignatureService.getInstance().getFileLock(dir.resolve("none.pdf").toString()));
        // Releasing a lock leaves it invalid.
        assertFalse(lock.isValid());
    }
}
