/*
 * Gives each subclass a reflective toString that prints its class name, its identity hash, and
 * each non-static, non-final field declared on its runtime class, nesting DTOs and collections.
 * The public toString seeds indent 0 and a fresh visited list. toString(int, list) records the
 * current object and walks its fields, and getObjectValue picks a format per value, recursing back
 * into toString for nested DTOs. The shared visited list stops cycles by printing a reference to
 * an object's id instead of walking it again.
 */
package com.torralix.common.dto;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;

public abstract class AbstractDTO implements DTO
{
    private static final int INDENTION_INCREMENTOR = 2;

    /**
     * Returns indent spaces; zero or a negative count gives an empty string.
     */
    private String ident(int indent)
    {
        StringBuilder buffer = new StringBuilder();
        for (int ii = 0; ii < indent; ii++)
        {
            buffer.append(" ");
        }

        return buffer.toString();
    }

    private String getObjectId(Object obj)
    {
        // Identity hash in hex, the same value printed as objectId in each header, so a
        // back-reference can be matched to its full entry.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    @SuppressWarnings("unchecked")
    private String getObjectValue(Object obj, int indent, ArrayList<AbstractDTO> processedObjects)
    {
        String value;
        if (obj == null)
        {
            value = "'null'";
        }
        else if (obj instanceof Collection)
        {
            Collection<Object> collection = (Collection<Object>) obj;
            StringBuilder buffer = new StringBuilder();
            buffer.append(obj.getClass().getName()).append("=[");
            for (Object object : collection)
            {
                // Elements reuse the caller's indent and are concatenated with no separator
                // between them.
                buffer.append(getObjectValue(object, indent, processedObjects));
            }
            buffer.append("]");
            value = buffer.toString();
        }
        else if (obj instanceof AbstractDTO)
        {
            // contains relies on equals, so a DTO equal to one already printed is also shown only
            // as a reference. A DTO reached twice without any cycle is likewise printed in full
            // only once.
            if (processedObjects.contains(obj))
            {
                value = "[Already Processed See objectId " + getObjectId(obj) + "]";
            }
            else
            {
                value = ((AbstractDTO) obj).toString(indent, processedObjects);
            }
        }
        else
        {
            value = "'" + obj.toString() + "'";
        }

        return value;
    }

    private String toString(int indent, ArrayList<AbstractDTO> processed)
    {
        Class<? extends AbstractDTO> clazz = getClass();
        StringBuilder buffer = new StringBuilder();
        // Registered before its fields are walked, so a field pointing back to this object is
        // caught as already processed.
        processed.add(this);
        buffer.append("[")
                .append("className='")
                .append(clazz.getName())
                .append("'")
                .append(" ")
                .append("objectId='")
                .append(getObjectId(this))
                .append('\'')
                .append("\n");
        // getDeclaredFields excludes inherited fields, so superclass state is not printed, and a
        // field whose read throws is silently left out. With indent 0, fields are indented 2
        // spaces and a nested DTO's fields 4.
        for (Field field : clazz.getDeclaredFields())
        {

            int modifiers = field.getModifiers();
            try
            {
                if (!Modifier.isFinal(modifiers) && !Modifier.isStatic(modifiers))
                {
                    field.setAccessible(true);
                    buffer.append(ident(indent + INDENTION_INCREMENTOR))
                            .append(field.getName())
                            .append("=")
                            .append(getObjectValue(field.get(this), indent + INDENTION_INCREMENTOR, processed))
                            .append("\n");
                }
            }
            catch (Exception ignore)
            {
            }
        }
        buffer.append(ident(indent))
                .append("]");

        return buffer.toString();
    }


    @Override
    public String toString()
    {
        return toString(0, new ArrayList<AbstractDTO>());
    }
}
