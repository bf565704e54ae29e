/*
 * Runs ArbDbSQL on a Robolectric database and walks its failure contract in order. A missing file
 * with isCreate off fails to open. On the same bad statement, execute logs and returns false while
 * execSQL throws, and getIntSQL returns the default. Three rows are then inserted inside a
 * transaction and counted.
 */
package com.dalvevex.arbsqlserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.SQLException;

import com.dalvevex.arbstandard.ArbGlobal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArbDbSQLTest {
    @Test
    public void failuresAreLoggedOrThrownAsEachCallPromises() {
        ArbDbSQL missing = new ArbDbSQL(RuntimeEnvironment.getApplication(), "none.db", false);
        assertFalse(missing.open());

        ArbDbSQL con = new ArbDbSQL(RuntimeEnvironment.getApplication(), "rules.db", true);
        assertTrue(con.open());
        assertFalse(con.execute("DROP TABLE Latin"));
        String log = ArbGlobal.getMes();
        // The newest log entry, found after the last newline, must hold execute's error code
        // followed by SQLite's message.
        assertTrue(log.substring(log.lastIndexOf("\n") + 1).matches("ArbStandard007: .*no such table: Latin.*"));
        assertThrows(SQLException.class, () -> con.execSQL("DROP TABLE Latin"));
        assertEquals(-1, con.getIntSQL("select Num from Latin", "Num", -1));

        assertTrue(con.execute("CREATE TABLE Latin (id INTEGER PRIMARY KEY, word TEXT)"));
        con.transactionBegin();
        ArbDbStatement insert = con.compileStatement("insert into Latin (id, word) values (?, ?)");
        for (int i = 1; i <= 3; i++) {
            // The ids 10, 20 and 30 are bound as text, and the INTEGER PRIMARY KEY column stores
            // them as integers. That is why "id > 10" matches two rows and Max(id) gives 30.
            insert.bindStr(1, Integer.toString(i * 10));
            insert.bindStr(2, "w" + i);
            insert.executeInsert();
        }
        con.transactionSuccess();
        assertEquals(3, con.getCount("Latin", ""));
        assertEquals(2, con.getCount("Latin", "id > 10"));
        assertEquals(30, con.getIntSQL("select Max(id) as Num from Latin", "Num", 0));
    }
}
