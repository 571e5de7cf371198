/*
 * Checks ByteGrid. Values are cut to a signed byte (256 gives 0 and 255 gives -1), a set flag
 * reads back as 1, and toString prints one line per row.
 */
package app.bytes;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteGridTest {
    @Test
    public void keepsLowBitsSetsFlagsAndPrintsRows() {
        ByteGrid grid = new ByteGrid(3, 2);
        grid.set(0, 0, 256);
        grid.set(1, 0, 255);
        grid.set(2, 0, 1);
        grid.setFlag(1, 1, true);
        grid.setFlag(2, 1, false);
        grid.set(0, 1, 7);

        assertEquals(0, grid.get(0, 0));
        assertEquals(-1, grid.get(1, 0));
        assertEquals(1, grid.get(1, 1));
        assertEquals(" 0   1\n   1 0\n", grid.toString());
    }
}
