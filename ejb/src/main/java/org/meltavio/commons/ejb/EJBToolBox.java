package org.meltavio.commons.ejb;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Map;

import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.EJBLocalHome;
import javax.ejb.EJBObject;
import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;
import javax.sql.DataSource;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *  Helper for EJB lookups, JDBC connections and environment properties.
 *
 *
 */
public class EJBToolBox {

    private String _componentName;
    /**
     * Named after the component name given to the constructor.
     */
    private Log log;

    /** The context. */
    private static InitialContext _context = null;
    /** The home store. */
    private Map _homes = null;
    /** The data source. */
    private DataSource _dataSource = null;

    /** The sole constructor
     *
     * @param p_ComponentName - the component name which could be the EJB name or anything else
     */
    public EJBToolBox(String p_ComponentName) {
        super();

        _componentName = p_ComponentName;
        log = LogFactory.getLog(_componentName);
        // Each instance has its own home store, keyed by the exact JNDI name given to initHome or
        // initLocalHome.
        _homes = new Hashtable();
    }

    /**
     * Init a home.
     * @param homeJndiName The jndi name.
     * @param homeClass The home class.
     * @return The ref of the home.
     */
    public EJBHome initHome(String homeJndiName, Class homeClass) {
        try {
            EJBHome home = (EJBHome)lookUpEJB(homeJndiName, homeClass);
            _homes.put(homeJndiName, home);
            return home;
        } catch (NamingException Ne) {
            String msg =
                "Unable to lookup the home " + homeJndiName ;
            log.fatal(msg, Ne);
            throw new EJBException(msg);
        }
    }

    /**
     * Get a home from the home sotre.
     * @param p_key The home jndi name.
     * @return The reference of the home.
     */
    public EJBHome getHome( String p_key ) {
        // Returns null for a key never passed to initHome or initLocalHome.
        return (EJBHome)_homes.get(p_key);
    }

    /**
     * @param homeJndiName  the home jndi name
     * @param homeClass    the home class
     *
     * @return  the Local Home Interface.
     */
    public EJBLocalHome initLocalHome(String homeJndiName, Class homeClass) {
        try {
            EJBLocalHome home =
                (EJBLocalHome)lookUpEJB("java:comp/env/" + homeJndiName, homeClass);
            _homes.put(homeJndiName, home);
            return home;
        } catch (NamingException Ne) {
            String msg =
                "Unable to lookup the home " + homeJndiName;
            log.fatal(msg, Ne);
            throw new EJBException(msg);
        }
    }

    /** Retrieve the EJB for a given <code>p_PK</code>
     *
     * @param p_PK - the primary key
     * @param p_home - the home jndi name
     * @return the implicit <code>ejbObject</code>
     */
    public EJBObject findEJBByPrimaryKey(Long p_PK, String p_home)
        throws FinderException, RemoteException {

        // The home's finder must take a Long parameter.
        return findByMethod("findByPrimaryKey", p_PK, p_home);
    }

    /** Retrieve the EJB for a given <code>p_key</code>
     *  using a specific <code>p_finderMethodName</code>
     *
     * @param p_finderMethodName the name of the implicit finder method
     * @param p_key - the key
     * @param p_home - the home jndi name
     *
     * @return the implicit <code>ejbObject</code>
     *
     * @throws FinderException if the method got an exception
     * @throws RemoteException if the method got an Exception
     */
    private EJBObject findByMethod(
            String p_finderMethodName, Long p_key, String p_home)
        throws FinderException, RemoteException {

        EJBObject result = null;
        try {
                EJBHome home = getHome(p_home);
                Class[] paramType = {Long.class};
                // getMethod matches only a parameter declared as Long, not long. A key that was
                // never initialised gives a null home here.
                Method finderMethod = home.getClass().getMethod(p_finderMethodName,paramType);

                result = (EJBObject)finderMethod.invoke(home,p_key);
        } catch (NoSuchMethodException ex) {
            // In this branch and the next, an EJBException is thrown.
            ExceptionManager.handleExceptionAsSystemException(ex);
        } catch ( IllegalAccessException ex ) {
            ExceptionManager.handleExceptionAsSystemException(ex);
        } catch ( InvocationTargetException Iex ) {
            // Unwraps the reflection wrapper so callers see the finder's own checked exceptions.
            // Any other cause is thrown as an EJBException.
            Throwable th = Iex.getTargetException();
            if ( th instanceof FinderException) {
                throw (FinderException)th ;
            } else {
                if ( th instanceof RemoteException ) {
                    throw (RemoteException)th ;
                } else {
                    ExceptionManager.handleExceptionAsSystemException(th instanceof Exception ? (Exception)th : Iex);
                }
            }
        }
        return result;
    }

    /** Retrieve the concrete SQL Connection for a given <code>datasourceName</code>
     *
     * @param p_datasourceName - the name of the datasource
     * @return the implicit concrete <code>Connection</code>
     *
     * @throws SQLException if something occurs while getting the <code>Connection</code>
     */
    public Connection getConnection(String p_datasourceName) throws SQLException {

        // The data source from the first call is kept. Later calls reuse it even if they pass a
        // different name.
        if ( _dataSource == null ) {
            try {
                // "orders" is looked up as "java:comp/env/jdbc/orders".
                _dataSource = (DataSource) getContext().lookup("java:comp/env/jdbc/" + p_datasourceName);
            } catch ( NamingException Ne ) {
                throw new SQLException("Unable to lookup the data source " + p_datasourceName, Ne);
            }
        }

        return _dataSource.getConnection();
    }

    /** Helpful method which retrieve any property in the EJB lookup context
     *
     * @param p_propertyName
     * @return the property
     *
     * @throws EJBException if any failure occurs while getting the property
     */
    public Object getEnvironnementProperty(String p_propertyName) {
        Object result = null;
        try {
            // The name is relative to the bean environment, so "maxRows" resolves to
            // "java:comp/env/maxRows".
            result = getContext().lookup("java:comp/env/" + p_propertyName);
        } catch (NamingException Ne) {
            String message =
                "The property " + p_propertyName
                + " is not defined in the EJB environnement";

            log.fatal(message);
            throw new EJBException(message);
        }
        return result;
    }


    /** Helpful close method which close the JDBC objects
     *  - the Connection is closed the last,
     *    while Connection are used to retrieve themselves the autoclosable objects.
     *
     * @param con
     * @param st
     * @param rs
     */
    public void closeAll(Connection con, Statement st, ResultSet rs) {
        // Closes in the order result set, statement, connection. Each close has its own try, so
        // one failure does not stop the rest. Any argument may be null.
        if (rs != null) {
            try {
                rs.close();
            } catch (SQLException e) {
                log.error(e.toString());
            }
        }
        if (st != null) {
            try {
                st.close();
            } catch (SQLException e) {
                log.error(e.toString());
            }
        }
        if (con != null) {
            try {
                con.close();
            } catch (SQLException e) {
                log.error(e.toString());
            }
        }
    }

    /** Lazy method for retrieving an InitialContext.
     *
     * @return the static context
     * @throws NamingException
     */
    static Context getContext() throws NamingException {
        // Created on first use and reused until lookUpEJB clears it after a failed lookup.
        if (_context != null)
            return _context;
        else {
            _context = new InitialContext();
            return _context;
        }
    }

    /** Retrieve the EJB for a given <code>p_sEJBName</code> and a given <code>p_cEJBClass</code>
     *
     * @param p_sEJBName - the name of the EJB
     * @param p_cEJBClass - the Java Class of the EJB
     * @return the implicit concrete <code>EJB</code>
     *
     * @throws NamingException if something occurs while getting the <code>EJB</code>
     */
    public static Object lookUpEJB(String p_sEJBName, Class p_cEJBClass)
        throws NamingException {

        Object objref;
        try {
            objref = getContext().lookup(p_sEJBName);
        } catch (NamingException e) {
            /* When a NamingException occurs, fetch again the _context */
            _context = null;
            objref = getContext().lookup(p_sEJBName);
        }

        // Narrowing is needed for remote stubs received over RMI-IIOP before they are cast to the
        // home type.
        return PortableRemoteObject.narrow(objref, p_cEJBClass);
    }
}
