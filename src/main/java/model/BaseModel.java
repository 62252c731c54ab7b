package model;

/**
 * Base of the plain data models.
 */
public class BaseModel {
}
