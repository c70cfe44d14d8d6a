/*
 * Bean-managed test entity with no database: its finder returns the given key as the primary key,
 * and its one business method reports the caller's name as the adapter sees it.
 */
package org.meltavio.commons.ejb;

import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * BMP test entity: every non-negative key exists.
 */
public class AccountBean extends EntityAdapterBean
{
    public Long ejbFindByPrimaryKey(Long key) throws FinderException
    {
        if ( key.longValue() < 0 )
            throw new ObjectNotFoundException("No account " + key);
        return key;
    }

    public String userName()
    {
        return getUserName();
    }
}
