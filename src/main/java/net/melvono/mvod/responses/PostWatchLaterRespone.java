package net.melvono.mvod.responses;

/**
 * Adds no fields and carries only the base status, error and flag.
 */
public class PostWatchLaterRespone extends BaseRespone {
}
