package org.meltavio.commons.ejb;

import java.rmi.RemoteException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.EJBHome;
import javax.ejb.FinderException;
import javax.naming.NamingException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Base class for the session and entity adapter beans.
 *
 *
 */
public abstract class GenericAdapterBean {

    private Log log;
    private final static String PACKAGE_PREFIX = "bsf." ;
    private EJBToolBox _EJBToolBox = null ;
    private String _EJBClassName = null;

    /**
     * One toolbox per bean instance, created on first use and logging under the short class name.
     */
    protected EJBToolBox getEJBToolBox() {
        if ( _EJBToolBox == null )
                _EJBToolBox = new EJBToolBox(getEJBClassName());
        return _EJBToolBox ;
    }

    /**
     * A non-null home is returned unchanged. Assigning the parameter does not reach the caller's
     * field, so the caller must store the result to avoid a lookup on every call.
     */
    protected EJBHome getHome (EJBHome p_ejbHome, Class p_ejbHomeClass, String p_ejbRef) {

        if ( p_ejbHome == null ) {
            try {
                p_ejbHome = (EJBHome) EJBToolBox.lookUpEJB(p_ejbRef, p_ejbHomeClass);
            } catch (NamingException Ne) {
                String msg =
                    "Failed to lookup the home " + p_ejbHomeClass;

                // Only the message is logged, not the NamingException.
                logFatal(msg);
                throw new EJBException(msg);
            }
        }
        return p_ejbHome;
    }

    /** Helpful method for getting the EJB Class Name
     * with stripping off the package preffix.
     *
     * @return the EJB Class Name dedicated to the Factory
     */
    protected String getEJBClassName() {
        if (_EJBClassName == null) {
            // Uses the runtime subclass, so "org.meltavio.OrderBean" gives "OrderBean".
            _EJBClassName = getClass().getName();
            _EJBClassName =
                _EJBClassName.substring(_EJBClassName.lastIndexOf('.') + 1);
        }
        return _EJBClassName ;
    }

    protected Connection getConnection(String p_datasourceName) throws SQLException {

        // The toolbox keeps the first data source it looks up, so later names are ignored for this
        // bean instance.
        return getEJBToolBox().getConnection(p_datasourceName);
    }

    /**
     * These delegates always throw EJBException.
     */
    protected void handleExceptionAsSystemException(Exception e) {
        ExceptionManager.handleExceptionAsSystemException(e);
    }

    protected void handleCreateSessionException(CreateException e) {
        ExceptionManager.handleCreateSessionException(e);
    }

    protected void handleFinderException(FinderException e) {
        ExceptionManager.handleFinderException(e);
    }

    protected void handleSQLException(SQLException e) {
        ExceptionManager.handleSQLException(e);
    }

    protected void handleRemoteException(RemoteException e) {
        ExceptionManager.handleRemoteException(e);
    }

   /**
    * Create the log object if null.
    * @return The log.
    */
    private Log getLog() {
        if (log == null) {
            // Named after the full runtime class name, whereas the toolbox logger uses the short
            // name.
            log = LogFactory.getLog(getClass().getName());
        }

        return log;
    }

   /**
    * Log the beginning of a method at debug level.
    * @param methodName The method name.
    */
    protected void logGraphBegin(String methodName)
    {
        // Emitted at debug level, so it is silent unless debug is enabled for this class.
        getLog().debug("Begin : " + methodName);
    }

    protected void logGraphEnd(String methodName)
    {
        getLog().debug("End : " + methodName);
    }

   /**
    * Log info.
    * @param message The message.
    */
    protected void logInfo(String message) {
        getLog().info(message);
    }

   /**
    * Log debug.
    * @param message The message.
    */
    protected void logDebug(String message) {
        getLog().debug(message);
    }

   /**
    * Log warning.
    * @param message The message.
    */
    protected void logWarn(String message) {
        getLog().warn(message);
    }

   /**
    * Log error.
    * @param message The message.
    */
    protected void logError(String message) {
        getLog().error(message);
    }

   /**
    * Log error.
    * @param message  The message.
    * @param throwable The throwable.
    */
    protected void logError(String message, Throwable throwable) {
        getLog().error(message, throwable);
    }

   /**
    * Log fatal error.
    * @param message The message.
    */
    protected void logFatal(String message) {
        getLog().fatal(message);
    }

   /**
    * Log fatal error.
    * @param message The message.
    * @param throwable The throwble.
    */
    protected void logFatal(String message, Throwable throwable) {
        getLog().fatal(message, throwable);
    }

   /**
    * Retrieve the user name.
    *
    * @return the user name.
    */
    protected abstract String getUserName();
}
