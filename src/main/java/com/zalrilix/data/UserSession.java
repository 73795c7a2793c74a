/*
 * Holds login identity, token, profile, book lists and network timeouts for the whole app in the
 * single static instance, which the HTTP clients read for timeouts and tokens. Only the booksList
 * accessors take a lock, on instance itself; every other field is read and written without
 * locking.
 */
package com.zalrilix.data;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Process-wide session state reached through instance; clear() resets login data but keeps the
 * pending transition and timeouts.
 */
public class UserSession {
	/**
	 * Enter and exit animation ids for the tab screen's next pause; static, so they outlive clear(),
	 * and 0 means none is pending.
	 */
	public static int enterAnimation = 0;
	public static int exitAnimation = 0;
	private int uid;
	public static UserSession instance = new UserSession();
    private String accessToken;
    private String verifyVcode;
    private String phoneNum;
    private UserInfo userInfo;
    private int verifyId;
    /**
     * Timeouts are in milliseconds and are handed to HttpConnectionParams by both HTTP clients.
     */
    private int timeoutConnection = 5000;
	private int timeoutSocket = 5000;
    private List booksList = null;
	private List booksOfUser = new ArrayList();
    
    
    public static void setPendingTransition(int enter, int exit){
    	enterAnimation = enter;
    	exitAnimation = exit;
    }
    
    public static void resetPendingTransition(){
    	enterAnimation = 0;
    	exitAnimation = 0;
    }
    
    /**
     * Scans booksOfUser, which must hold only BookInfo objects, and returns the first bitmap whose
     * book id matches. A match without a bitmap is skipped, and null means none was found. For
     * example, a list holding book 3 without a bitmap and then book 3 with one returns the second
     * entry's bitmap.
     */
    public Bitmap getBitmapOfBook(int book_id){
    	List books = getBooksOfUser();
    	Iterator iterator = books.iterator();
    	while(iterator.hasNext()){
    		BookInfo bookInfo = (BookInfo) iterator.next();
    		if(bookInfo.getBookId() == book_id & bookInfo.getBookBitmap()!=null)
    			return bookInfo.getBookBitmap();
    	}
    	return null;
    }
    
    public void clear(){
    	accessToken = "";
        verifyId = 0;
        verifyVcode = "";
        phoneNum = "";
        userInfo = null;
        uid = 0;
        booksList = null;
        // The list is emptied in place, so a list handed to setBooksOfuser is also emptied for
        // anything else that holds it.
        booksOfUser.clear();
    }

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public List getBooksList() {
		// Reads and writes of booksList lock on instance, so they exclude each other.
		synchronized (UserSession.instance) {
			return booksList;
		}
	}

	public int getUid() {
		return uid;
	}

	public int getTimeoutSocket() {
		return timeoutSocket;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public int getTimeoutConnection() {
		return timeoutConnection;
	}

	public List getBooksOfUser() {
		return booksOfUser;
	}

	public void setAccess_token(String access_token) {
		this.accessToken = access_token;
	}

	public void setBooksOfuser(List booksOfuser) {
		this.booksOfUser = booksOfuser;
	}
	
	public void setBookslist(List bookslist){
		synchronized (UserSession.instance) {
			this.booksList = bookslist;
		}
	}

	public void setPhonenum(String phonenum) {
		this.phoneNum = phonenum;
	}

	public void setTimeoutConnection(int timeoutConnection) {
		this.timeoutConnection = timeoutConnection;
	}

	public void setTimeoutSocket(int timeoutSocket) {
		this.timeoutSocket = timeoutSocket;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setUserInfor(UserInfo userInfor) {
		this.userInfo = userInfor;
	}

	public void setVerifyid(int verifyid) {
		this.verifyId = verifyid;
	}

	public void setVerifyvcode(String verifyvcode) {
		this.verifyVcode = verifyvcode;
	}
}
