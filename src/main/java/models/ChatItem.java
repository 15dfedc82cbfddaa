package models;

/**
 * One message of a chat list.
 */
public class ChatItem {
}
