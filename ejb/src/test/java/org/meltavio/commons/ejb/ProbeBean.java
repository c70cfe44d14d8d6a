/*
 * Runs toolbox features inside a stateless bean and reports the outcome as a boolean or value, so
 * remote tests can check in-container behaviour they cannot reach directly.
 */
package org.meltavio.commons.ejb;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.ejb.EJBHome;

/**
 * Stateless test bean with the refs of ejb-jar.xml: ejb/Account, ejb/ProbeLocal, jdbc/testDb.
 */
public class ProbeBean extends SessionAdapterBean
{
    public boolean homeStore()
    {
        // The home stored under the full java:comp/env name must be the very object getHome
        // returns for that name; the local home is looked up by the shorter ref name.
        EJBHome home = getEJBToolBox().initHome("java:comp/env/ejb/Account", AccountHome.class);
        return home instanceof AccountHome
            && getEJBToolBox().getHome("java:comp/env/ejb/Account") == home
            && getEJBToolBox().initLocalHome("ejb/ProbeLocal", ProbeLocalHome.class) instanceof ProbeLocalHome;
    }

    public boolean queryAndClose() throws SQLException
    {
        Connection con = getConnection("testDb");
        Statement st = con.createStatement();
        ResultSet rs = st.executeQuery("VALUES 42");
        // VALUES 42 yields one row holding 42, so answered is true only if the query really ran.
        boolean answered = rs.next() && rs.getInt(1) == 42;
        getEJBToolBox().closeAll(con, st, rs);
        // isClosed is read after closeAll, so a false result means the connection stayed open.
        return answered && con.isClosed();
    }

    public Object environmentProperty(String name)
    {
        return getEJBToolBox().getEnvironnementProperty(name);
    }

    public String userName()
    {
        return getUserName();
    }
}
