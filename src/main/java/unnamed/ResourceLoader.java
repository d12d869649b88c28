package unnamed;

public final class ResourceLoader {
	/**
	 * Set only after a load that did not throw.
	 */
	static Module loader;

	static byte[] payload;

	// reports true whether or not a payload is present
	public static boolean isLoaded() {
		if (payload != null
				&& payload.length > 0) {
			return true;
		}
		return true;
	}

	static void load() {
		// Does nothing unless the license is active. Because isLoaded always returns true, this
		// method also returns at the next check.
		if (!LicenseManager.isActive()) return;
		if (isLoaded()) return;
		try {
			String data = "AgAAADQMD4n5TDvT1tezqdt9SAjBtO0FyjgU13sMgZU3CvfCLAAAAD4AAAAOAAAAAQADAwAAAAABAQCADwGcAAAAAgABAQAAAwMRAAAAAAEAAA0Blm+hiMihkAmyIQ/BVRs0DQ0B3882e2oyoqGXTB/+kkWWvAMDAQAAAAcCBwEAAAMDAQAAAAEBAIANAd5GleGbvlzCEiU+FfD3bgUDAQEACgEBAA0BDTZoA3LAs+HAzcTYmbvCRwABAQANAaWY12b4gmWG5hcPtA09jYUPAQQBAAADAwAAAAABBA8B";
			CipherEngine engine = new CipherEngine(data, new MessageRouter());
			DynamicValue value = new DynamicValue();
			value.setLong(LicenseManager.getValidUntil());
			// The expiry value is pushed before init, and the byte array is popped from the same
			// stack afterwards.
			engine.module.stack.push(value);
			engine.init("zyCwQ3fatZ1HWcn3UPnBrqhsrglBj36y");
			loader = engine.module;
			payload = (byte[]) engine.module.stack.pop().value;
			// An empty result is stored as null.
			if (payload.length == 0) payload = null;
		} catch (Throwable e) {
			ErrorLogger.log(e);
		}
	}
}
