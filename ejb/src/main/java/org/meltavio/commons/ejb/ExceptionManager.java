/*
 * Turns checked failures (finder, remote, SQL, create or any other exception) into an unchecked
 * EJBException after logging the original at fatal level with its stack trace. Every handler
 * always throws, so none returns normally even though each is declared void, and callers such as
 * EJBToolBox.findByMethod rely on this. The thrown EJBException gets only a message string, not
 * the cause, so the original stack trace is kept only in the log.
 */
package org.meltavio.commons.ejb;

import java.rmi.RemoteException;
import java.sql.SQLException;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/** Class that provide exception-related service
 *
 *
 */
public class ExceptionManager  {

    /**
     * Shared static logger, so these entries appear under this class's category rather than the
     * calling bean's.
     */
    private static final Log log = LogFactory.getLog(ExceptionManager.class);

    public static void handleFinderException(
            FinderException p_finderException) {

        log.fatal("Throwing an EJBException due to the initial FinderException :",p_finderException);
        String msg =
            "EJBException due to the initial FinderException : " + p_finderException.toString();

        throw new EJBException(msg);
    }

    public static void handleRemoteException(
            RemoteException p_remoteException) {

        // Uses getMessage rather than toString, so the exception's class name is left out of the
        // text.
        String msg =
            "EJBException due to the initial RemoteException : " + p_remoteException.getMessage();

        log.fatal("Throwing an EJBException due to the initial RemoteException :",p_remoteException);
        throw new EJBException(msg);
    }

    public static void handleSQLException(
            SQLException p_sqlException) {

        String msg =
            "EJBException due to the initial SQLException : " + p_sqlException.toString();

        log.fatal("Throwing an EJBException due to the initial SQLException :",p_sqlException);
        throw new EJBException(msg);
    }

    /**
     * Catch-all handler; EJBToolBox.findByMethod passes reflection failures here.
     */
    public static void handleExceptionAsSystemException(
            Exception p_exception) {

        String msg =
            "EJBException due to the initial Exception : " + p_exception.toString();

        log.fatal("Throwing an EJBException due to the initial Exception :",p_exception);
        throw new EJBException(msg);
    }

    public static void handleCreateSessionException(
            CreateException p_createException) {

        String msg =
            "EJBException due to the initial BsfCreateException : " + p_createException.toString();

        log.fatal("Throwing an EJBException due to the initial BsfCreateException :",p_createException);
        throw new EJBException(msg);
    }
}
