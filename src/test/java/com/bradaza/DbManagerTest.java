/*
 * Tests DbManager directly. The first test shows that a saved login row gets an id, leaves unset
 * columns null, and updates in place without adding a row. The second saves a data-log row whose
 * id is past FrameworkConfig.maxCount, then deletes it through DbActionThread. It checks that the
 * gc_data_log entry in the sequence table goes away with it. setUp gives the global config an
 * activity context before each test.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.bradaza.gcframework.bean.db.GCDbAccountLoginBean;
import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.bean.db.GCDbSequenceBean;
import com.bradaza.gcframework.bean.db.GCDbThreadBean;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.logsend.DbActionThread;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DbManagerTest {

    private final DbManager db = DbManager.getInstance();

    @Before
    public void setUp() throws Exception {
        GCGlobalConfig.getInstance().setActivityContext(SdkTestSupport.host());
    }

    @Test
    public void rowsKeepTheirIdAndNullColumnsReadBackAsNull() {
        // The table must start empty so that findFirst returns the row saved below.
        assertNull(db.findFirst(GCDbAccountLoginBean.class));
        GCDbAccountLoginBean login = new GCDbAccountLoginBean();
        login.setLoginTime(100L);
        db.save(login);
        GCDbAccountLoginBean stored = db.findFirst(GCDbAccountLoginBean.class);
        assertNotNull(stored.getId());
        assertNull(stored.getLogoutTime());

        stored.setLogoutTime(250L);
        db.update(stored);
        // The update changes the same row: logout time 250 reads back, and the count stays at 1.
        assertEquals(250L, (long) db.findFirst(GCDbAccountLoginBean.class).getLogoutTime());
        assertEquals(1, db.findCount(GCDbAccountLoginBean.class));
    }

    @Test
    public void deletingTheLastRowOfALongTableResetsItsSequence() throws Exception {
        GCDbDataLogBean row = new GCDbDataLogBean();
        // An explicit id of maxCount + 1 makes the table's sequence reach that value, which the
        // next assertion reads from the gc_data_log entry.
        row.setId((long) FrameworkConfig.maxCount + 1);
        row.setData("{}");
        row.setDataType("dsp_event");
        db.save(row);
        GCDbSequenceBean sequence = db.selector(GCDbSequenceBean.class).where("name", "==", "gc_data_log").findFirst();
        assertEquals(FrameworkConfig.maxCount + 1, sequence.getSeq().intValue());

        GCDbThreadBean delete = new GCDbThreadBean();
        delete.setActionType(FrameworkConfig.SQL_DELETE);
        delete.setSendLogType(FrameworkConfig.DATA_TYPE);
        delete.setGcDbBaseBean(row);
        // The delete is queued on DbActionThread as a DATA_TYPE delete action, so it runs apart
        // from the test thread.
        DbActionThread.getInstance().enqueue(delete);
        // The test waits for the sequence entry to disappear, since the queued delete finishes
        // some time after enqueue returns.
        SdkTestSupport.waitUntil(() -> db.selector(GCDbSequenceBean.class).where("name", "==", "gc_data_log").findFirst() == null);
        assertEquals(0, db.findCount(GCDbDataLogBean.class));
        assertNull(db.selector(GCDbSequenceBean.class).where("name", "==", "gc_data_log").findFirst());
    }
}
