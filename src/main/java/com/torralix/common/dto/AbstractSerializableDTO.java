/*
 * Joins AbstractDTO's reflective toString with the Serializable marker and gives subclasses the
 * platform line separator.
 */
package com.torralix.common.dto;

/**
 * Base class for serializable DTOs.
 */
public abstract class AbstractSerializableDTO extends AbstractDTO implements SerializableDTO
{
    protected static final String LINE_SEPARATOR = System.getProperty("line.separator");
    private static final long serialVersionUID = 6497292503515708513L;
}
