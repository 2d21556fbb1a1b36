package telbemex.telbemex.mobi.model;

import java.io.Serializable;

/**
 * One entry of the polled new-message list; the app reads none of its fields.
 */
public class NewMessage implements Serializable {
}
