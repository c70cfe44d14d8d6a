/*
 * Gives each call a new stateful demo user, looking the user home up through the adapter and
 * keeping it in a field between calls.
 */
package org.meltavio.smartValueObject.demo;

import java.rmi.RemoteException;

import javax.ejb.CreateException;

import org.meltavio.commons.ejb.SessionAdapterBean;

/**
 * Stateless session bean that creates the demo users.
 */
public class SVODemoServiceBean extends SessionAdapterBean
{
    private SVODemoUserHome _userHome;

    public SVODemoUser createUserService()
    {
        _userHome = (SVODemoUserHome) getHome(_userHome, SVODemoUserHome.class, SVODemoUserHome.COMP_NAME);
        try {
            return _userHome.create();
        } catch (CreateException e) {
            handleCreateSessionException(e);
        } catch (RemoteException e) {
            handleRemoteException(e);
        }
        // The handlers throw EJBException, so this null is reached only if one returned normally.
        return null;
    }
}
