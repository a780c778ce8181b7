// Stand-in for the app's server (the real one cannot be had here), for tests and local runs.
// Answers the routes the app calls from stubs/data.json, kept and changed in memory.
// Run: PORT=18080 node stubs/server.js   (listens on 127.0.0.1, port 80 by default)
'use strict';
const http = require('http');
const fs = require('fs');
const path = require('path');
const zlib = require('zlib');
const crypto = require('crypto');

const db = JSON.parse(fs.readFileSync(path.join(__dirname, 'data.json'), 'utf8'));

// ---- helpers ----
const str = v => (v === undefined || v === null ? '' : String(v)).trim();
const lc = v => str(v).toLowerCase();
const pick = (o, keys) => Object.fromEntries(keys.filter(k => o[k] !== undefined).map(k => [k, o[k]]));
const distinct = list => [...new Set(list.filter(Boolean))].sort();
const pad = n => String(n).padStart(2, '0');
const today = () => { const d = new Date(); return `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`; };

const EVENT_KEYS = ['id', 'title', 'image', 'date', 'min_age', 'max_age', 'short_description', 'long_description', 'apply_status'];
const MENU_KEYS = ['id', 'menu', 'text', 'icon', 'webview_status', 'link', 'content'];
const FOUND_KEYS = ['id', 'name', 'email', 'mobile', 'image'];
const event = e => pick(e, EVENT_KEYS);
const findEvent = id => db.events.find(e => String(e.id) === str(id));

// Form-encoded query strings (URLEncoder): '+' is a space, '%2B' a plus.
function parseQuery(qs) {
  const out = {};
  for (const part of qs.split('&')) {
    if (!part) continue;
    const i = part.indexOf('=');
    const [k, v] = i < 0 ? [part, ''] : [part.slice(0, i), part.slice(i + 1)];
    const dec = s => { s = s.replace(/\+/g, ' '); try { return decodeURIComponent(s); } catch { return s; } };
    out[dec(k)] = dec(v);
  }
  return out;
}

// Members matching every non-empty filter: name by containment, the others by prefix, case-insensitive.
function filterMembers(p) {
  const name = lc(p.name);
  return db.members
    .filter(m => !name || lc(m.name).includes(name))
    .filter(m => ['gotra', 'occupation', 'gender', 'blood_group', 'marrital'].every(k => !lc(p[k]) || lc(m[k]).startsWith(lc(p[k]))))
    .map(m => pick(m, FOUND_KEYS));
}

// Days from today until the next birthday (0 when it is today).
function daysToBirthday(dob) {
  const now = new Date();
  const start = new Date(now.getFullYear(), now.getMonth(), now.getDate());
  const [, mo, d] = dob.split('-').map(Number);
  let next = new Date(start.getFullYear(), mo - 1, d);
  if (next < start) next = new Date(start.getFullYear() + 1, mo - 1, d);
  return Math.round((next - start) / 864e5);
}

// ---- /json?table=T&type=X ----
const TABLES = {
  app_menu: type => db.app_menu
    .filter(r => !type || [...r.for].includes(type.toUpperCase()))
    .map(r => ({ ...pick(r, MENU_KEYS), child_menu: r.child_menu || [] })),
  contact_details: () => db.contact_details,
  social_media: () => db.social_media,
  members: () => db.members.map(m => pick(m, ['id', 'name', 'gotra', 'marrital', 'email', 'mobile', 'image'])),
  occupation: () => distinct(db.members.map(m => m.occupation)).map(occupation => ({ occupation })),
};

function table(p) {
  const name = str(p.table).replace(/\/$/, '');
  if (!Object.hasOwn(TABLES, name)) return { status: 0, msg: `Unknown table: ${name}` };
  const rows = TABLES[name](str(p.type));
  return { status: 1, data: rows, [name]: rows };
}

// ---- /json/<route> ----
const ROUTES = {
  check_login: p => {
    const m = db.members.find(x => x.username === str(p.username) && x.password === String(p.password ?? ''));
    if (!m || !str(p.username)) return { status: 0, msg: 'Invalid username or password' };
    return { status: 1, ...pick(m, ['id', 'name', 'code', 'password', 'email', 'mobile']) };
  },
  forget_password: (p, username) => db.members.some(m => m.username === str(username))
    ? { status: 'yes', message: 'Your password has been sent to your registered email.' }
    : { status: 'no', message: 'No member with this username.' },
  register_guest: p => {
    const name = str(p.name), mobile = str(p.mobile);
    const known = mobile && db.guests.find(g => g.mobile === mobile);
    if (!known && (!name || !mobile)) return { status: 0, msg: 'Please enter your name and mobile number' };
    let otp;
    do otp = crypto.randomInt(100000, 1000000); while (db.guests.some(g => g.otp === otp));
    // A stored guest's mobile (OTP's resend): a fresh code for that guest, nothing else stored.
    if (known) return { status: 1, id: known.id, otp: known.otp = otp };
    const id = Math.max(1000, ...db.guests.map(g => g.id)) + 1;
    db.guests.push({ id, name, email: str(p.email), mobile, device_type: str(p.device_type), token: str(p.token), otp });
    return { status: 1, id, otp };
  },
  change_password: p => {
    const pass = String(p.pass ?? '');
    if (!pass.trim()) return { status: 0, msg: 'Please enter a password' };
    if (pass !== String(p.cpass ?? '')) return { status: 0, msg: 'Passwords do not match' };
    const m = db.members.find(x => String(x.id) === str(p.id));
    if (!m) return { status: 0, msg: 'Unknown member' };
    m.password = pass;
    return { status: 1, msg: 'Password changed successfully' };
  },
  filter_member: p => ({ member: filterMembers(p) }),
  get_birthday: () => ({
    status: 1,
    data: db.members.filter(m => str(m.date_of_birth))
      .map(m => ({ m, days: daysToBirthday(m.date_of_birth) }))
      .sort((a, b) => a.days - b.days || a.m.id - b.m.id)
      .map(({ m }) => pick(m, ['id', 'name', 'date_of_birth', 'image', ...(str(m.anniversary) ? ['anniversary'] : [])])),
  }),
  get_upcoming_events: () => ({ status: 1, data: db.events.filter(e => e.date >= today()).sort((a, b) => a.date.localeCompare(b.date)).map(event) }),
  get_past_events: () => ({ status: 1, data: db.events.filter(e => e.date < today()).sort((a, b) => b.date.localeCompare(a.date)).map(event) }),
  get_all_events: () => ({ status: 1, data: db.events.map(event) }),
  get_event_gallery: p => {
    const e = findEvent(p.event);
    if (!e || !(e.gallery || []).length) return { status: 0, msg: 'No pictures for this event yet' };
    return { status: 1, data: e.gallery.map(thumb => ({ thumb })) };
  },
  event_attendance_count: p => ({ count: ((findEvent(p.event) || {}).attendees || []).length }),
  get_selfie_corner: () => ({ status: 1, data: db.selfies }),
  get_media_corner: () => ({ status: 1, data: db.media }),
  get_gotra: () => ({ gotra: distinct(db.members.map(m => m.gotra)).map(gotra => ({ gotra })) }),
};

// ---- mid-grey (#9E9E9E) placeholder images, built here ----
const CRC = Array.from({ length: 256 }, (_, n) => { for (let k = 0; k < 8; k++) n = n & 1 ? 0xedb88320 ^ (n >>> 1) : n >>> 1; return n >>> 0; });
const crc32 = buf => { let c = ~0; for (const b of buf) c = CRC[(c ^ b) & 255] ^ (c >>> 8); return ~c >>> 0; };
const chunk = (type, data) => {
  const body = Buffer.concat([Buffer.from(type), data]);
  const out = Buffer.alloc(body.length + 8);
  out.writeUInt32BE(data.length, 0); body.copy(out, 4); out.writeUInt32BE(crc32(body), body.length + 4);
  return out;
};
// 1x1 grey greyscale PNG.
const PNG = Buffer.concat([Buffer.from('89504e470d0a1a0a', 'hex'),
  chunk('IHDR', Buffer.from('00000001000000010800000000', 'hex')),
  chunk('IDAT', zlib.deflateSync(Buffer.from([0, 0x9e]))), chunk('IEND', Buffer.alloc(0))]);
// 1x1 grey greyscale baseline JPEG: quant table (DC 8), one-code Huffman tables, DC=30 (128 + 30 = 0x9E) then EOB.
const JPEG = Buffer.from('ffd8' + 'ffdb004300' + '08' + '01'.repeat(63) + 'ffc0000b080001000101011100'
  + 'ffc4002600' + '01' + '00'.repeat(15) + '0510' + '01' + '00'.repeat(15) + '00'
  + 'ffda0008010100003f00' + '79' + 'ffd9', 'hex');

// ---- http ----
const esc = s => String(s).replace(/[&<>"]/g, c => `&#${c.charCodeAt(0)};`);

function send(res, code, body, type = 'application/json; charset=utf-8') {
  const data = Buffer.isBuffer(body) ? body : Buffer.from(typeof body === 'string' ? body : JSON.stringify(body));
  res.writeHead(code, { 'Content-Type': type, 'Content-Length': data.length });
  res.end(data);
}

function parseBody(text) {
  if (!text.trim()) return {};
  try { const v = JSON.parse(text); return v && typeof v === 'object' && !Array.isArray(v) ? v : {}; } catch { return parseQuery(text); }
}

function handle(req, res, rawBody) {
  const url = req.url.replace(/^https?:\/\/[^/]*/i, '');
  const q = url.indexOf('?');
  const rawPath = q < 0 ? url : url.slice(0, q);
  const query = parseQuery(q < 0 ? '' : url.slice(q + 1));
  const p = { ...query, ...parseBody(rawBody) };
  const route = rawPath.replace(/\/{2,}/g, '/').replace(/(.)\/$/, '$1');

  const json = route.match(/^\/json(?:\/([a-z_]+)(?:\/(.*))?)?$/);
  if (json && !json[1]) return send(res, 200, table(p));
  if (json && Object.hasOwn(ROUTES, json[1]) && (json[2] === undefined || json[1] === 'forget_password')) {
    let arg = json[2] || '';
    try { arg = decodeURIComponent(arg); } catch { /* keep raw */ }
    return send(res, 200, ROUTES[json[1]](p, arg));
  }
  if (/^\/web(\/|$)/.test(route)) {
    const what = route.slice(5) || 'home';
    const params = Object.entries(query).map(([k, v]) => `<li>${esc(k)} = ${esc(v)}</li>`).join('');
    return send(res, 200, `<!DOCTYPE html><html><head><title>${esc(what)}</title></head><body>`
      + `<h1>${esc(what.replace(/[_/]/g, ' '))}</h1><p>Page ${esc(rawPath)}</p><ul>${params}</ul></body></html>`,
      'text/html; charset=utf-8');
  }
  if (req.method === 'GET' || req.method === 'HEAD') {
    if (/\.png$/i.test(rawPath)) return send(res, 200, PNG, 'image/png');
    if (/\.jpe?g$/i.test(rawPath)) return send(res, 200, JPEG, 'image/jpeg');
  }
  return send(res, 404, { status: 0, msg: `Not found: ${req.method} ${rawPath}` });
}

const server = http.createServer((req, res) => {
  const chunks = [];
  req.on('data', c => chunks.push(c));
  req.on('end', () => {
    try { handle(req, res, Buffer.concat(chunks).toString('utf8')); } catch (e) { send(res, 500, { status: 0, msg: String(e.message || e) }); }
  });
});

const port = Number(process.env.PORT) || 80;
server.listen(port, '127.0.0.1', () => console.log(`stub server for the app listening on http://127.0.0.1:${port}`));

for (const sig of ['SIGTERM', 'SIGINT']) {
  process.on(sig, () => { server.close(() => process.exit(0)); server.closeAllConnections(); });
}
