package org.meltavio.smartValueObject.demo;

import java.io.Serializable;

/**
 * The company value object: a name and the timestamp of the stored state it was read from.
 */
public class CompanyVo implements Serializable
{
    private String _name;
    private long _timestamp;

    public CompanyVo(String name, long timestamp)
    {
        _name = name;
        _timestamp = timestamp;
    }

    public String getName()
    {
        return _name;
    }

    public void setName(String name)
    {
        _name = name;
    }

    public long getTimestamp()
    {
        return _timestamp;
    }
}
