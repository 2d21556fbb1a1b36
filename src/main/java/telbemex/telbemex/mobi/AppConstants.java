package telbemex.telbemex.mobi;

public final class AppConstants {
}
