/*
 * Declares no fields, so each director entry carries no data of its own.
 */
package net.melvono.mvod.beans;

public class DirectorBean {
}
