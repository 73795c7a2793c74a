/*
 * Holds one book's details plus its cover bitmap. The fields are package-private; JsonParser fills
 * them through the setters, and UserSession reads the id and bitmap to find a cover.
 */
package com.zalrilix.data;

import android.graphics.Bitmap;

public class BookInfo {

	int bookId;
	String name;
	String author;
	String isbn;
	String publish;
	String image;
	String description;
	Bitmap bookBitmap;

	public Bitmap getBookBitmap() {
		return bookBitmap;
	}

	public int getBookId() {
		return this.bookId;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public void setBookBitmap(Bitmap bookBitmap) {
		this.bookBitmap = bookBitmap;
	}

	public void setBook_id(int book_id) {
		this.bookId = book_id;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setISBN(String isbn) {
		this.isbn = isbn;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPulish(String publish) {
		this.publish = publish;
	}
	
	@Override
	public String toString(){
		// Leaves out the bitmap; author prints as null when its setter never ran, and parseBook
		// never calls it.
		return "BookInfor=== book_id:"+bookId+", name:"+name+", author:"+author+", ISBN:"+isbn+", publish:"+publish
				+", image:"+image+", description:"+description;
	}

}
