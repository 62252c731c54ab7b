package model;

import java.io.Serializable;

/**
 * Base of the plain data models.
 */
public class BaseModel implements Serializable {
}
