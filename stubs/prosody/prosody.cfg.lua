-- The project's own Prosody 0.12 (Debian's prosody package), not the system service.
-- start.sh / accounts.sh write this file to run/prosody.cfg.lua with @RUN_DIR@ replaced by the
-- absolute path of stubs/prosody/run of this checkout (data, pid file, logs; ignored by git).
local base = "@RUN_DIR@"
data_path = base .. "/data"
pidfile   = base .. "/prosody.pid"
certificates = base .. "/certs"   -- empty: no TLS on loopback
run_as_root = true                -- CI runs as root; without it mod_posix refuses to start
log = { info = base .. "/prosody.log"; error = base .. "/prosody.err" }

modules_enabled = {
  "roster"; "saslauth"; "disco"; "presence"; "message"; "iq"; "ping";
  "offline";                      -- messages to an offline user are stored and sent at login (XEP-0160)
  "smacks";                       -- stream management: the server acks each stanza (XEP-0198)
  "posix";
}
modules_disabled = { "s2s" }

-- c2s only, on loopback
c2s_ports = { 5299 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = {}
component_ports = {}
http_ports = {}; https_ports = {}
c2s_require_encryption = false
authentication = "internal_hashed"  -- SCRAM-SHA-1; accounts are made by accounts.sh
allow_registration = false
storage = "internal"

-- the IM domain: user JID = <IM user id>@im.campus.example
VirtualHost "im.campus.example"

-- group rooms: <room>@conference.im.campus.example, kept until deleted
Component "conference.im.campus.example" "muc"
  restrict_room_creation = false
  muc_room_default_persistent = true
