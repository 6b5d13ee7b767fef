/*
 * Marker interface joining Serializable with DTO's no-value constants; it declares no methods.
 */
package com.torralix.common.dto;

import java.io.Serializable;

public interface SerializableDTO extends Serializable, DTO
{
}
